/*
 * Rebuilds a PlaylistEpisode from a Media3 MediaItem, taking id, titles, audio URI and artwork
 * from the item, and playlist id, tracking and duration from its metadata extras.
 */
package app.mapping

import androidx.media3.common.MediaItem
import podcast2.PlaylistEpisode
import app.content3.Tracking
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal fun MediaItem.toMediaItem(): PlaylistEpisode {
    val mediaId = mediaId
    val extras = mediaMetadata.extras
    val playlistId = extras?.getString("extras_key_playlist_id")
    val title = mediaMetadata.title?.toString()
    val podcastTitle = mediaMetadata.subtitle?.toString()
    val audioUrl = localConfiguration?.uri?.toString()
    val image = mediaMetadata.artworkUri?.toString()
    // Tracking sits in a nested Bundle stored under the same key as the Parcelable inside it.
    val tracking = extras?.getBundle("extras_key_tracking")?.getParcelable<Tracking?>("extras_key_tracking")
    // Duration is stored in seconds, so 90 becomes 90000 ms; missing extras give 0.
    val duration = extras?.getInt("extras_key_media_duration")?.toDuration(DurationUnit.SECONDS)?.inWholeMilliseconds ?: 0L

    return PlaylistEpisode(
        id = mediaId,
        playlistId = playlistId,
        title = title,
        subTitle = podcastTitle,
        audioUrl = audioUrl,
        imageUrl = image,
        durationInMs = duration,
        progressInMs = 0L,
        tracking = tracking
    )
}
