package ads.media

import N2.A_2
import N2.C_2
import N2.D_2
import N2.E_2
import N2.F_2
import N2.G_2
import N2.H_2
import N2.I_2
import N2.L_2
import N2.O_2
import N2.W_2
import N2.y_2

import Q2.b_2

import android.net.Uri

import g8.k0_2

import media.text.mediaItem

import player.MediaItem

import java.util.Collections

fun MediaItem.buildMediaItem(
    videoAdTagTemplateUrl: Uri?,
    title: String,
    subTitle: String,
): L_2 {
    val clippingBuilder = A_2()
    val drmBuilder = D_2()
    val liveBuilder = F_2()
    // id must be set; the !! throws NullPointerException for an item without one.
    val mediaId = id!!

    return when (this) {
        is MediaItem.VideoItem -> {
            // A null url leaves localConfiguration null, so the item carries only id and metadata.
            val videoUri = url?.let { Uri.parse(it) }

            // Реклама подключается только при разрешённом показе и заданном шаблоне тега
            val adsConfiguration = if (isShowAd && videoAdTagTemplateUrl != null) {
                // Ads reach the item only through localConfiguration, so they are dropped when url
                // is null.
                y_2(W_2(videoAdTagTemplateUrl))
            } else {
                null
            }

            val mediaMetadata = mediaItem(title, subTitle, image.imageLink()?.href)

            b_2.k(drmBuilder.b == null || drmBuilder.a != null)
            val localConfiguration = if (videoUri != null) {
                H_2(
                    videoUri,
                    null,
                    if (drmBuilder.a != null) E_2(drmBuilder) else null,
                    adsConfiguration,
                    Collections.emptyList(),
                    null,
                    k0_2.e,
                    -9223372036854775807L
                )
            } else {
                null
            }

            // Falls back to O_2.J when mediaItem returns null metadata.
            L_2(
                mediaId,
                C_2(clippingBuilder),
                localConfiguration,
                G_2(liveBuilder),
                mediaMetadata ?: O_2.J,
                I_2.d
            )
        }
    }
}
