/*
 * Turns Media3 player events into MetaData carrying an aspect ratio and an ad flag, and passes it
 * to onNewMetaData. Video size changes and position discontinuities both go through buildMetaData,
 * which remembers the last valid ratio in currentMetaData. A discontinuity passes
 * VideoSize.UNKNOWN, so it only refreshes the ad flag.
 */
package app.player2

import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import player.VideoPlayerController.MetaData
import android.util.Rational
import kotlin.math.min

class VideoAspectRatioListener(
    private val onNewMetaData: (MetaData) -> Unit,
    private val adIsPlaying: () -> Boolean,
) : Player.Listener {

    /**
     * Starts as MetaData.EMPTY, so an unknown size that arrives before any valid one yields EMPTY
     * with only isAd set.
     */
    private var currentMetaData = MetaData.EMPTY

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        onNewMetaData(buildMetaData(videoSize))
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        onNewMetaData(buildMetaData(VideoSize.UNKNOWN))
    }

    fun buildMetaData(
        newVideoSize: VideoSize,
        isAdPlaying: Boolean = adIsPlaying(),
    ): MetaData {
        // A size equal to VideoSize.UNKNOWN or with a side below 1 keeps the last aspect ratio; only isAd is
        // refreshed.
        return if (
            newVideoSize != VideoSize.UNKNOWN
            && min(newVideoSize.height, newVideoSize.width) >= 1
        ) {
            // For example, a 1920x1080 size stores Rational(1920, 1080), and later unknown sizes
            // reuse that ratio.
            currentMetaData = MetaData(
                rational = Rational(newVideoSize.width, newVideoSize.height),
                isAd = isAdPlaying
            )
            currentMetaData
        } else currentMetaData.copy(isAd = isAdPlaying)
    }
}
