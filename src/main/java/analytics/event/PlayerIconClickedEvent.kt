/*
 * Reports a tap on a player icon, naming the icon and the control it came from.
 */
package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

class PlayerIconClickedEvent(
  tracking: Tracking,
  val playerControl: PlayerControl,
  val icon: String
) : TrackedEvent(EventType.PlayerIconClicked, tracking)
