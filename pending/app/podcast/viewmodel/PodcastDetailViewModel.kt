package app.podcast.viewmodel

import analytics.TrackingEvent.Category.Action.OptionalTrackingData
import androidx.lifecycle.ViewModel
import podcast2.PlaybackState
import podcast2.ProgressState
import xo.P_2

abstract class PodcastDetailViewModel : ViewModel() {
    abstract val podcast: P_2<PlaybackState>
    abstract val episodeState: P_2<ProgressState>
    abstract fun load()
    /**
     * Tracking data is required here, whereas PlaybackViewModel.play also accepts null.
     */
    abstract fun play(optionalTrackingData: OptionalTrackingData)
}
