/*
 * Declares how a video feature exposes its player controller, enabled flag and screen mode as
 * flows, maps media items to controllers and receives a coroutine scope.
 */
package video

import player.MediaItem
import player.VideoPlayerController
import playback.ScreenMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Interface describing a video feature.
 */
interface VideoFeature {

  fun observeVideoItems(): StateFlow<VideoPlayerController?>

  fun mapVideoItem(videoItem: MediaItem): VideoPlayerController

  fun observeEnabled(): Flow<Boolean>

  fun bindScope(standaloneScope: CoroutineScope)

  fun observeState(): Flow<ScreenMode>

}
