/*
 * Simple TopicEditClicked event whose only field is a button name string.
 */
package analytics.event

data class TopicEditClickedEvent(
    val buttonName: String,
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.TopicEditClicked)
