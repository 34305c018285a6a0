/*
 * Reports that the player was closed, with an optional playback timestamp, the control used and
 * whether it was auto-connected.
 */
package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

/**
 * A plain class, so two instances are equal only if they are the same object.
 */
class PlayerClosedEvent(
  tracking: Tracking,
  val playerTimestamp: String?,
  val playerControl: PlayerControl,
  val autoConnected: Boolean
) : TrackedEvent(EventType.PlayerClosed, tracking)
