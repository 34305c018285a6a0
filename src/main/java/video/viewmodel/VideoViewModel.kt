/*
 * Abstract ViewModel whose subclasses build a VideoPlayerController for a given MediaItem.
 */
package video.viewmodel

import androidx.lifecycle.ViewModel
import player.MediaItem
import player.VideoPlayerController

abstract class VideoViewModel : ViewModel() {
    abstract fun createVideoState(
        videoItem: MediaItem,
    ) : VideoPlayerController
}
