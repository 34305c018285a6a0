/*
 * Maps a player state to PLAYING or BUFFERING, and any other state to PAUSED.
 */
package podcast2

import playback.PlayerState
import playerui.PlaybackState2

fun PlayerState.toPlaybackState() =
        if (this is PlayerState.PlayingState) PlaybackState2.PLAYING
        else if (this is PlayerState.BufferingState) PlaybackState2.BUFFERING
        else PlaybackState2.PAUSED
