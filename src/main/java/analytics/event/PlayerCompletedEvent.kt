/*
 * Reports that playback completed, with an optional timestamp, the player mode and whether the
 * player was auto-connected.
 */
package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

class PlayerCompletedEvent(
  tracking: Tracking,
  val playerTimestamp: String?,
  val playerMode: PlayerMode,
  val autoConnected: Boolean
) : TrackedEvent(EventType.PlayerCompleted, tracking)
