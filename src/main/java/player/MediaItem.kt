/*
 * Sealed media item hierarchy with an id and ad flag; its one subtype, VideoItem, adds a URL,
 * image and optional tracking and is also a ContentItem.
 */
package player

import app.content3.ContentItem
import app.content3.ImageBlock
import app.content3.Tracking

sealed class MediaItem {
    abstract val id: String
    abstract val showAd: Boolean

    data class VideoItem(
        override val id: String,
        val url: String,
        val image: ImageBlock,
        override val showAd: Boolean,
        val tracking: Tracking?,
    ) : MediaItem(),
        ContentItem
}
