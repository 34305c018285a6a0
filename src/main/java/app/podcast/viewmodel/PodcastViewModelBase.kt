/*
 * Sets out a ViewModel exposing a ProgressState StateFlow named episodesFlow, with a setter for
 * non-null tracking data.
 */
package app.podcast.viewmodel

import playback.PlayerAction.PlaybackStateAction.Play.OptionalTrackingData
import androidx.lifecycle.ViewModel
import podcast2.ProgressState
import kotlinx.coroutines.flow.StateFlow

abstract class PodcastViewModelBase : ViewModel(){
    abstract val episodesFlow: StateFlow<ProgressState>
    abstract fun setTrackingData(optionalTrackingData: OptionalTrackingData)
}
