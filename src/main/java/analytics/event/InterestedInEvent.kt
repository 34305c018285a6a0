/*
 * SimpleEvent of type InterestedInClicked, with no Tracking and only the button name as data.
 */
package analytics.event

data class InterestedInClickedEvent(
    val buttonName: String
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.InterestedInClicked)
