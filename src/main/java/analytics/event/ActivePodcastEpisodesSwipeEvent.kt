/*
 * Describes a swipe through active podcast episodes: the position landed on, the list size and
 * description, optional player state and the tracking context.
 */
package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

data class ActivePodcastEpisodesSwipeEvent(
  val position: Int,
  val itemCount: Int,
  val itemList: String,
  val playerTimestamp: String?,
  val playerStatus: String?,
  override val tracking: Tracking
) : TrackedEvent(EventType.ActivePodcastEpisodesSwipe, tracking)
