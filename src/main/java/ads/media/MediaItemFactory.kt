/*
 * Turns a video item into a Media3 MediaItem that carries its id, stream URI and title metadata
 * and, when ads are allowed, an ad tag configuration.
 */
package ads.media

import android.net.Uri

import androidx.media3.common.MediaItem.AdsConfiguration

import media.text.mediaItem

import player.MediaItem

fun MediaItem.buildMediaItem(
    videoAdTagTemplateUrl: Uri?,
    title: String,
    subTitle: String,
): androidx.media3.common.MediaItem {
    // Throws NullPointerException when the item has no id.
    val mediaId = id!!

    return when (this) {
        is MediaItem.VideoItem -> {
            // A null url leaves the Media3 item without a URI.
            val videoUri = url?.let { Uri.parse(it) }

            // Реклама подключается только при разрешённом показе и заданном шаблоне тега
            val adsConfiguration = if (showAd && videoAdTagTemplateUrl != null) {
                AdsConfiguration.Builder(videoAdTagTemplateUrl).build()
            } else {
                null
            }

            // Artwork is the href of maxSource, or null when maxSource is missing.
            val mediaMetadata = mediaItem(title, subTitle, image.maxSource?.href)

            androidx.media3.common.MediaItem.Builder()
                .setMediaId(mediaId)
                .setUri(videoUri)
                .setAdsConfiguration(adsConfiguration)
                .setMediaMetadata(mediaMetadata)
                .build()
        }
    }
}
