/*
 * Tracked event of type LatestPodcastModuleViewed; module may be null, and tracking overrides the
 * base class property.
 */
package analytics.event

import app.content3.Tracking

data class LatestPodcastModuleViewedEvent(
    val module: String?,
    override val tracking: Tracking
): AnalyticsEvent.TrackedEvent(AnalyticsEventType.LatestPodcastModuleViewed, tracking)
