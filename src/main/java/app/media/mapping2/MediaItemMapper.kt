package app.media.mapping2

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

import android.net.Uri

import media.text.mediaItem as buildMediaMetadata

import podcast2.EpisodeBase

// Without an audio URL the media item gets no local configuration.
fun toMediaItem(episode: EpisodeBase): MediaItem {
    val mediaId = episode.id
    val uri = episode.audioUrl?.let { Uri.parse(it) }
    val mediaMetadata = buildMediaMetadata(episode.title, episode.subTitle, episode.imageUrl)
    // MediaMetadata.EMPTY takes the place of the metadata when buildMediaMetadata returns null.
    return MediaItem.Builder()
        .setMediaId(mediaId)
        .setUri(uri)
        .setMediaMetadata(mediaMetadata ?: MediaMetadata.EMPTY)
        .build()
}
