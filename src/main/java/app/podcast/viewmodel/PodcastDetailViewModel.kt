/*
 * Sets out a detail screen contract with playback status and progress exposed as StateFlow, plus
 * pause and play actions that carry an optional tracking source.
 */
package app.podcast.viewmodel

import androidx.lifecycle.ViewModel
import app.content2.ApiTrackingSource
import podcast2.PlaybackState2
import podcast2.ProgressState
import kotlinx.coroutines.flow.StateFlow

abstract class PodcastDetailViewModel : ViewModel() {
    abstract val playbackStatus: StateFlow<PlaybackState2>
    abstract val progressState: StateFlow<ProgressState>
    abstract fun pause()
    /**
     * The tracking source may be null, as in PlaybackViewModel.play.
     */
    abstract fun play(trackingSource: ApiTrackingSource?)
}
