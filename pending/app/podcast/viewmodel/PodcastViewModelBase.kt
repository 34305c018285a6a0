package app.podcast.viewmodel

import analytics.TrackingEvent.Category.Action.OptionalTrackingData
import androidx.lifecycle.ViewModel
import podcast2.ProgressState
import xo.P_2

/**
 * Subclasses expose episode progress and accept tracking data to attach later.
 */
abstract class PodcastViewModelBase : ViewModel(){
    abstract val episodesFlow: P_2<ProgressState>
    abstract fun setTrackingData(optionalTrackingData: OptionalTrackingData)
}
