/*
 * Episode item whose podcast id is kept only as its label, with an audio URL that can be
 * reassigned later.
 */
package podcast2

import app.content3.ContentItem
import app.content3.Tracking

class PodcastEpisodeItem(
    override val id: String,
    podcastId: String?,
    val publicationDate: String?,
    override val title: String?,
    override val subTitle: String?,
    override var audioUrl: String?,
    override val imageUrl: String?,
    override val durationInMs: Long,
    override val progressInMs: Long,
    override val tracking: Tracking?,
) : EpisodeBase(), ContentItem, Labeled {
    override val label = podcastId
}
