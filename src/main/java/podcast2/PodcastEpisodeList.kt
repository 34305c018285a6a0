/*
 * Content item grouping a titled list of content items.
 */
package podcast2

import app.content3.ContentItem

data class PodcastEpisodeList(
    val title: String,
    val content: List<ContentItem>
) : ContentItem
