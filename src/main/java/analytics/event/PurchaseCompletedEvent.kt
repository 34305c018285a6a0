package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

/**
 * @param sku - product id
 * @param nativeTracking - tracking for native event
 * @param action - defaults to "completed", emitted when a user completes a purchase.
 */
class PurchaseCompletedEvent(
    tracking: Tracking,
    val nativeTracking: Tracking,
    val sku: String,
    val action: String = "completed"
) : TrackedEvent(AnalyticsEventType.PurchaseCompleted, tracking)
