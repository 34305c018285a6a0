package podcast2

import playback.PlayerController
import playback.PlaybackSpeed
import playback.PlayerState
import xo.P_2

/**
 * Adds state, speed control and the currently loaded episode to PlayerController.
 */
interface PlaybackController : PlayerController {

    val state: P_2<PlayerState>
    fun setPlaybackSpeed(updatedSpeed: PlaybackSpeed)
    fun observeSpeed(): P_2<PlaybackSpeed>
    val currentEpisode: EpisodeBase

}
