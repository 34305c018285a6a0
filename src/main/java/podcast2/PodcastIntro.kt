/*
 * Podcast intro data as a ContentItem; its description, image, labels and feeds may each be null.
 */
package podcast2

import app.content3.ContentItem
import app.content3.ContentType

data class PodcastIntro(
    val type: String,
    val title: String,
    val description: String?,
    val image: String?,
    val labels: List<ContentType>?,
    val feeds: List<Feed>?
    ) : ContentItem
