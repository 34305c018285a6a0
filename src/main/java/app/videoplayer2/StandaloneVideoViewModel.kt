/*
 * Exposes a video feature's current player, an inverted enabled flag and whether the feature is in
 * PiP mode, and forwards screen-mode switches to the player. It binds the feature to this view
 * model's scope on creation.
 */
package app.videoplayer2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import playback.ScreenMode
import video.VideoFeature
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class StandaloneVideoViewModel(
    videoPlayerModule: VideoFeature,
) : ViewModel() {
    /**
     * Eagerly shared, so the latest non-null item is held from construction; the value stays null
     * until the first item arrives.
     */
    val player = videoPlayerModule
        .observeVideoItems()
        .filterNotNull()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * True whenever the feature reports not enabled.
     */
    val isPlaying = videoPlayerModule
        .observeEnabled()
        .map { !it }

    /**
     * Repeated modes map to the same boolean, and distinctUntilChanged drops those duplicates.
     */
    val isDefaultTarget = videoPlayerModule.observeState().map {
        it == ScreenMode.PiPMode
    }.distinctUntilChanged()

    init {
        videoPlayerModule.bindScope(viewModelScope)
    }

    fun switchTarget(newVideoPlayerTarget: ScreenMode) {
        viewModelScope.launch {
            // first() on the state flow returns its current value at once, so before any item
            // arrives it is null and the switch is skipped.
            player.first()?.setTarget(newVideoPlayerTarget)
        }
    }
}
