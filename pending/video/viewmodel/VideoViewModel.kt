package video.viewmodel

import androidx.lifecycle.X_2
import player.MediaItem
import player.VideoPlayerController

/**
 * Subclasses build a VideoPlayerController for each MediaItem passed to createVideoState.
 */
abstract class VideoViewModel : X_2() {
    abstract fun createVideoState(
        videoItem: MediaItem,
    ) : VideoPlayerController
}
