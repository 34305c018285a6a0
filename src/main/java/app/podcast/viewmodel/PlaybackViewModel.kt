/*
 * Sets out playback control: the current PlaybackState2 is read through a StateFlow, while play
 * and pause drive it.
 */
package app.podcast.viewmodel

import playback.PlayerAction.PlaybackStateAction.Play.OptionalTrackingData
import androidx.lifecycle.ViewModel
import podcast2.PlaybackState2 as PlaybackState
import kotlinx.coroutines.flow.StateFlow

abstract class PlaybackViewModel : ViewModel(){
    abstract val playerState: StateFlow<PlaybackState>
    /**
     * The tracking data defaults to null, so callers may omit it.
     */
    abstract fun play(optionalTrackingData: OptionalTrackingData? = null)
    abstract fun pause()
}
