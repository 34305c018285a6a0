/*
 * Builds analytics events for a teaser click from the teaser's tracking element and the source the
 * click came from, and both functions return null when the teaser has no tracking.
 */
package app.teaser2

import analytics.event.AnalyticsEvent
import analytics.event.AssetRecommendationClickedEvent
import analytics.event.BrandPlusRecommendationClickedEvent
import analytics.event.ForMeRecommendationClickedEvent
import analytics.event.TeaserClickedEvent
import app.content2.ApiTrackingSource

fun Teaser.clickAction(clickDocType: ApiTrackingSource): AnalyticsEvent.TrackedEvent? {
    return when (tracking != null) {
        true -> {
            // Only BrandPlus, personalized-news and article sources map to a recommendation event,
            // and any other source yields null.
            when (clickDocType) {
                is ApiTrackingSource.BrandPlus -> BrandPlusRecommendationClickedEvent(tracking)
                is ApiTrackingSource.MyPersonalizedNews -> ForMeRecommendationClickedEvent(tracking)
                is ApiTrackingSource.Article -> AssetRecommendationClickedEvent(tracking)
                else -> null
            }
        }

        false -> null
    }
}

fun Teaser.clickTarget(clickDocType: ApiTrackingSource): TeaserClickedEvent? {
    return when (tracking != null) {
        true -> TeaserClickedEvent(tracking, clickDocType)
        false -> null
    }
}
