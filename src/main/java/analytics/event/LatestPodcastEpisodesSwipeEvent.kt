package analytics.event

import app.content3.Tracking

/**
 * Swipe on the latest podcast episodes module.
 *
 * @property playerTimestamp episode playback position when the swipe is performed
 * @property playerStatus episode playback status when the swipe is performed
 */
data class LatestPodcastEpisodesSwipeEvent(
    val playerTimestamp: String?,
    val playerStatus: String?,
    override val tracking: Tracking
): AnalyticsEvent.TrackedEvent(AnalyticsEventType.LatestPodcastEpisodesSwipe, tracking)
