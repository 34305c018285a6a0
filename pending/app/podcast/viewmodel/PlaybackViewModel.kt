package app.podcast.viewmodel

import analytics.TrackingEvent.Category.Action.OptionalTrackingData
import androidx.lifecycle.ViewModel
import podcast2.PlaybackState
import xo.P_2

abstract class PlaybackViewModel : ViewModel(){
    abstract val playerState: P_2<PlaybackState>
    /**
     * Overrides inherit this null default and cannot declare their own.
     */
    abstract fun play(optionalTrackingData: OptionalTrackingData? = null)
    abstract fun pause()
}
