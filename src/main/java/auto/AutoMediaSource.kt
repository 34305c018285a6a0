/*
 * Pairs a stream URL with its audio format as a content item.
 */
package auto

import app.content3.ContentItem

data class AutoMediaSource(
    val url: String,
    val format: AudioFormat,
) : ContentItem
