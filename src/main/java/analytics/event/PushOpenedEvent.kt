package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

/**
 * An event used to provide information about push notification opened by a user
 */
class PushOpenedEvent(
    tracking: Tracking
) : TrackedEvent(AnalyticsEventType.PushOpened, tracking)
