package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

/**
 * An event used to provide information about interaction with a login button on a purchase entry point
 * @param action - defaults to "entrypoint_login_clicked", emitted when a user interacts with the purchase entry point's login button.
 */
class PurchaseEntryPointLoginClickedEvent(
    tracking: Tracking,
    val action: String = "entrypoint_login_clicked"
) : TrackedEvent(AnalyticsEventType.PurchaseEntryPointLoginClicked, tracking)
