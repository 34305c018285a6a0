package media.text

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaMetadata

fun mediaItem(
    title: String? = null,
    subTitle: String? = null,
    imageUrl: String? = null,
    browsable: Boolean = false,
    playable: Boolean = true,
    extras: Bundle? = null
) = MediaMetadata.Builder().apply {
        setTitle(title)
        // subTitle is written to both the subtitle and the artist.
        setSubtitle(subTitle)
        setArtist(subTitle)
        // A null imageUrl leaves the artwork URI null instead of being parsed.
        setArtworkUri(imageUrl?.let(Uri::parse))
        setIsBrowsable(browsable)
        setIsPlayable(playable)
        setExtras(extras)
    }.build()
