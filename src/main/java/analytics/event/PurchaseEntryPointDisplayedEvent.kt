package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

/**
 * An event used to provide information about showing a purchase entry point.
 * @param action - defaults to "entrypoint_displayed", emitted when a purchase entry point is displayed to the user.
 */
class PurchaseEntryPointDisplayedEvent(
    tracking: Tracking,
    val action: String = "entrypoint_displayed"
) : TrackedEvent(AnalyticsEventType.PurchaseEntryPointDisplayed, tracking)
