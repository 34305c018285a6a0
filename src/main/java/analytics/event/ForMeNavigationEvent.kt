/*
 * Simple ForMeNavigation event pairing a sub-tab name with a UiEventAction.InputAction.
 */
package analytics.event

data class ForMeNavigationEvent(
    val subTab: String,
    val navigationType: UiEventAction.InputAction,
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.ForMeNavigation)
