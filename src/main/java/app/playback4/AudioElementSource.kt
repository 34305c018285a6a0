/*
 * Declares what playback code can read: a progress flow, the current speed, and the controller
 * state for each episode.
 */
package app.playback4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import podcast2.EpisodeBase
import podcast2.PlaybackController

interface AudioElementSource {
    val progressFlow: Flow<PlaybackController?>
    val playbackSpeedFlow: StateFlow<Float>
    fun getElementState(audioElement: EpisodeBase): PlaybackController
}
