package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

/**
 * An event used to provide information about interaction with purchase entry point
 * @param action - defaults to "entrypoint_clicked", emitted when a user interacts with the purchase entry point.
 */
class PurchaseEntryPointClickedEvent(
    tracking: Tracking,
    val action: String = "entrypoint_clicked"
) : TrackedEvent(AnalyticsEventType.PurchaseEntryPointClicked, tracking)
