/*
 * Contract for reporting a player action with its tracking data, player mode, control, restart
 * flag, and length and progress in milliseconds.
 */
package playback

import analytics.event.PlayerControl
import analytics.event.PlayerMode

import app.content3.Tracking

interface PlaybackReporter {
    fun report(
            action: PlayerAction,
            tracking: Tracking,
            playerMode: PlayerMode,
            playerControl: PlayerControl,
            playerRestart: Boolean,
            lengthMs: Long,
            progressMs: Long,
    )
}
