package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

/**
 * An event used to provide information about recommendations seen by a user
 */
class BrandPlusRecommendationsViewedEvent(
    tracking: Tracking
) : TrackedEvent(AnalyticsEventType.BrandPlusRecommendationsViewed, tracking)
