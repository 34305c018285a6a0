/*
 * Maps a player state to PlaybackState2; inactive and paused players both show as Paused, and the
 * when must cover every PlayerState subtype.
 */
package app.mapping

import playback.PlayerState
import podcast2.PlaybackState2

internal fun PlayerState.toPlayerState(): PlaybackState2 {
    return when(this) {
        is PlayerState.BufferingState -> PlaybackState2.Buffering
        is PlayerState.InactiveState -> PlaybackState2.Paused
        is PlayerState.PausedState -> PlaybackState2.Paused
        is PlayerState.PlayingState -> PlaybackState2.Playing
    }
}
