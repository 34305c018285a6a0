/*
 * Creates a player controller for each media item through the video feature and binds it to this
 * view model's coroutine scope before returning it.
 */
package app.videoplayer2

import androidx.lifecycle.viewModelScope
import player.MediaItem
import player.VideoPlayerController
import video.VideoFeature
import video.viewmodel.VideoViewModel

class VideoPlayerProvider(
    private val videoPlayerModule: VideoFeature
) : VideoViewModel() {
    override fun createVideoState(videoItem: MediaItem): VideoPlayerController {
        val controller = videoPlayerModule.mapVideoItem(videoItem)
        controller.bindScope(viewModelScope)
        return controller
    }
}
