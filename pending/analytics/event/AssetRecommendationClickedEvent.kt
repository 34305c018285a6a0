package analytics.event

import app.content3.Tracking

/**
 * An event used to provide information about interaction with an asset
 */
class AssetRecommendationClickedEvent(
    tracking: Tracking
) : TrackedEvent(AnalyticsEventType.AssetRecommendationClicked, tracking)
