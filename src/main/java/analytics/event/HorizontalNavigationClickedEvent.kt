package analytics.event

/**
 * Click on a horizontal navigation control.
 */
data class HorizontalNavigationClickedEvent(
    val buttonName: String,
    val position: Int,
    val navigationType: UiEventAction.InputAction
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.HorizontalNavigationClicked)
