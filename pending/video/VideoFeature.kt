package video

import player.MediaItem
import player.VideoPlayerController
import playback.ScreenMode
import uo.K_2
import xo.g_2

/**
 * Interface describing a video feature.
 */
interface VideoFeature {

  fun observeVideoItems(): g_2<VideoPlayerController>

  /**
   * Converts one item directly, unlike the observe functions, which return streams.
   */
  fun mapVideoItem(videoItem: MediaItem): VideoPlayerController

  fun observeEnabled(): g_2<Boolean>

  fun bindScope(standaloneScope: K_2)

  fun observeState(): g_2<ScreenMode>

}
