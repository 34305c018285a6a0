/*
 * Player controller contract that adds an observable player state, a playback speed that can be
 * set and observed, and the episode currently loaded.
 */
package podcast2

import playback.PlayerController
import playback.PlaybackSpeed
import playback.PlayerState
import kotlinx.coroutines.flow.StateFlow

interface PlaybackController : PlayerController {

    val state: StateFlow<PlayerState>
    fun setPlaybackSpeed(updatedSpeed: PlaybackSpeed)
    fun observeSpeed(): StateFlow<PlaybackSpeed>
    val currentEpisode: EpisodeBase

}
