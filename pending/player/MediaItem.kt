package player

import app.content3.ContentItem
import app.content3.ImageBlock
import app.content3.Tracking

sealed class MediaItem {
    abstract val id: String
    abstract val showAd: Boolean

    /**
     * url is an override of a ContentItem member, since MediaItem itself declares no url.
     */
    data class Video(
        override val id: String,
        override val url: String,
        val image: ImageBlock,
        override val showAd: Boolean,
        val tracking: Tracking?,
    ) : MediaItem(),
        ContentItem
}
