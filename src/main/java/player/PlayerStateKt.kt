/*
 * Maps a controller player state to a UI playback state: only an Active state can give PLAYING or
 * BUFFERING, and every other playback or inactive state reads as PAUSED.
 */
package player

import playback.PlayerState
import playerui.PlaybackState2

fun VideoPlayerController.PlayerState.toPlaybackStatus(): PlaybackState2 {
    return if (this is VideoPlayerController.PlayerState.Active) {
        when (observeProgress()) {
            PlayerState.PlayingState -> PlaybackState2.PLAYING
            PlayerState.BufferingState -> PlaybackState2.BUFFERING
            else -> PlaybackState2.PAUSED
        }
    } else {
        PlaybackState2.PAUSED
    }
}
