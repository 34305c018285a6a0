package app.media.mapping

import android.content.Context
import android.net.Uri
import android.os.Bundle
import auto.AutoBrowsable
import auto.AutoPlayable
import auto.AutoTab
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import media.text.formatDuration
import media.text.mediaItem

/**
 * A null artwork name falls back to the bundled brand image; any non-null name goes under the
 * remote prefix.
 */
private fun resolveArtworkUri(localArtwork: String?): String {
    val externalUri = localArtwork?.let { "content://auto.artwork.remote.example/$it" }
    val fallback = "content://auto.artwork.local.example/ic_auto_brand_ligatur.png"

    return externalUri ?: fallback
}

/**
 * Creates new instance of [MediaItem] from [AutoBrowsable]
 *
 * @return Populated instance of [MediaItem]
 */
internal fun AutoBrowsable.toTrackItem(): MediaItem {
    // Browsable items carry no playback, and MediaMetadata.EMPTY replaces metadata when mediaItem returns null.
    return MediaItem.Builder().setMediaId(reference.toJsonString()).setMediaMetadata(
        mediaItem(
            title = title,
            subTitle = subTitle,
            imageUrl = resolveArtworkUri(image),
            browsable = true,
            playable = false,
            extras = Bundle().apply {
                putLayoutStyle(layout)
                putGroupTitle(group)
            }
        ) ?: MediaMetadata.EMPTY
    ).build()
}

/**
 * Creates new instance of [MediaItem] from [AutoPlayable]
 *
 * @param playUrl url of the track to play if provided
 *
 * @return Populated instance of [MediaItem]
 */
internal fun AutoPlayable.toEpisodeItem(
    context: Context,
    showDuration: Boolean,
    playUrl: String?
): MediaItem {
    // A null playUrl gives a null playback, but the item is still returned.
    val uri = playUrl?.let { Uri.parse(it) }

    // The duration is shown only when requested and known; the subtitle follows as " - subtitle",
    // or nothing when absent.
    val subType = if (showDuration && duration != null) {
        context.formatDuration(duration) + (subTitle?.let { " - $it" } ?: "")
    } else {
        subTitle
    }

    val extras = Bundle().apply {
        putGroupTitle(group)
        putMediaDuration(duration)
        putPlaylistId(parentId)
        putTracking(tracking)
    }

    val metadata = mediaItem(
        title = title,
        subTitle = subType,
        imageUrl = resolveArtworkUri(image),
        browsable = false,
        playable = true,
        extras = extras
    )

    return MediaItem.Builder()
        .setMediaId(reference.toJsonString())
        .setUri(uri)
        .setMediaMetadata(metadata ?: MediaMetadata.EMPTY)
        .build()
}

/**
 * Creates new instance of [MediaItem] from [AutoTab]
 *
 * @return Populated instance of [MediaItem]
 */
internal fun AutoTab.toPlaylistItem(): MediaItem {

    val mediaMetadata = mediaItem(
        title = title,
        browsable = true,
        playable = false,
        imageUrl = iconReference?.let { "content://auto.artwork.local.example/${it.assetFileName}" },
        extras = Bundle().apply {
            putLayoutStyle(layout)
        }
    ) ?: MediaMetadata.EMPTY

    return MediaItem.Builder().setMediaId(reference.toJsonString()).setMediaMetadata(mediaMetadata).build()
}
