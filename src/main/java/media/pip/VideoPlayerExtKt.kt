/*
 * Compose helpers for the video player: buffering-aware state collection and aspect-ratio lookup.
 */
package media.pip

import android.util.Rational
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow
import player.MediaItem
import player.VideoPlayerController
import playback.PlayerState
import playback2.delayByIf

@Composable
fun StateFlow<VideoPlayerController.PlayerState>.collectAsStateWithSmoothBuffering() =
    this.delayByIf(250L, {
        isSmoothBufferingItem(it)
    }).collectAsStateWithLifecycle(value)

/**
 * Only an Active state whose progress reports BufferingState matches; every other state gives
 * false.
 */
private fun isSmoothBufferingItem(state: VideoPlayerController.PlayerState) =
    when (state) {
        is VideoPlayerController.PlayerState.Active -> state.observeProgress() is PlayerState.BufferingState
        else -> false
    }

/**
 * Prefers the active player's metadata ratio, then the video item's smallest image source; it
 * returns null when neither exists.
 */
fun VideoPlayerController.PlayerState.getAspectRatio(videoItem: MediaItem): Rational? =
    (this as? VideoPlayerController.PlayerState.Active)?.metaData?.rational
        ?: (videoItem as? MediaItem.VideoItem)?.image?.minSource?.toRational()
