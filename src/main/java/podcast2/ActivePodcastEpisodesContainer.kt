/*
 * A content item that carries nothing but a title string.
 */
package podcast2

import app.content3.ContentItem

data class ActivePodcastEpisodesContainer(
	val title: String,
) : ContentItem
