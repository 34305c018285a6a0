/*
 * Content item that holds only a title for a latest-episodes section.
 */
package podcast2

import app.content3.ContentItem

data class LatestPodcastEpisodesContainer(
    val title: String
) : ContentItem
