package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

/**
 * An event used to provide information about push notification received by a user
 */
class PushReceivedEvent(
    tracking: Tracking
) : TrackedEvent(AnalyticsEventType.PushReceived, tracking)
