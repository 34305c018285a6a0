package analytics.event

import app.content3.Tracking

/**
 * An event used to provide information about page actions that are tracked automatically
 * @param action - the page action
 * @param autoInApp - indicates whether the event originated in the app
 */
data class AutoEvent(val action: UiEventAction.PageAction, val autoInApp: Boolean, override val tracking: Tracking) : TrackedEvent(AnalyticsEventType.AutoEvent, tracking)
