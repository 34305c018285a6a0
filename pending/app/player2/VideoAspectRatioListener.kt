package app.player2

import N2.Z_2
import N2.a0_2
import N2.u0_2
import player.VideoPlayerController.MetaData
import android.util.Rational
import kotlin.math.min

class VideoAspectRatioListener(
    private val onNewMetaData: (MetaData) -> Unit,
    private val adIsPlaying: () -> Boolean,
) : Z_2 {

    private var currentMetaData = MetaData.empty

    override fun d0(videoSize: u0_2) {
        onNewMetaData(buildMetaData(videoSize))
    }

    override fun R(oldPosition: a0_2, newPosition: a0_2, reason: Int) {
        onNewMetaData(buildMetaData(u0_2.e))
    }

    fun buildMetaData(
        newVideoSize: u0_2,
        isAdPlaying: Boolean = adIsPlaying(),
    ): MetaData {
        // A size equal to u0_2.e or with a side below 1 keeps the last aspect ratio; only isAd is
        // refreshed.
        return if (
            newVideoSize != u0_2.e
            && min(newVideoSize.b, newVideoSize.a) >= 1
        ) {
            // Saved so later calls without a usable size reuse this ratio.
            currentMetaData = MetaData(
                aspectRatio = Rational(newVideoSize.a, newVideoSize.b),
                isAd = isAdPlaying
            )
            currentMetaData
        } else currentMetaData.copy(isAd = isAdPlaying)
    }
}
