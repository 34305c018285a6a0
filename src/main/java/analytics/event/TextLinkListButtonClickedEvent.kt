/*
 * Simple TextLinkListButtonClicked event holding the non-null name of the pressed button.
 */
package analytics.event

data class TextLinkListButtonClickedEvent(val buttonName: String) :
    AnalyticsEvent.SimpleEvent(AnalyticsEventType.TextLinkListButtonClicked)
