package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

/**
 * An event used to provide information about recommendation clicked by a user
 */
class BrandPlusRecommendationClickedEvent(
    tracking: Tracking
) : TrackedEvent(AnalyticsEventType.BrandPlusRecommendationClicked, tracking)
