package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

/**
 * An event used to provide information about asset recommendations seen by a user
 */
class AssetRecommendationViewedEvent(
    tracking: Tracking
) : TrackedEvent(AnalyticsEventType.AssetRecommendationViewed, tracking)
