/*
 * Content item for one episode source: a format name and its URL.
 */
package podcast2

import app.content3.ContentItem

data class PodcastEpisodeSource(
    val format: String,
    val url: String
) : ContentItem
