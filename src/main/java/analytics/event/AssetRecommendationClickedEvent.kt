package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

/**
 * An event used to provide information about interaction with an asset
 */
class AssetRecommendationClickedEvent(
    tracking: Tracking
) : TrackedEvent(AnalyticsEventType.AssetRecommendationClicked, tracking)
