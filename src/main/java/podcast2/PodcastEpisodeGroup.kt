/*
 * Episode group whose title, URL, id and duration all come from its first episode, falling back
 * when the list is empty.
 */
package podcast2

import app.content3.ContentItem
import app.content3.Tracking

class PodcastEpisodeGroup(
    val parentId: Int?,
    val totalEpisodeCount: Int,
    val episodes: List<Episode>,
    val feeds: List<Feed>,
    override val subTitle: String?,
    override val imageUrl: String?,
    override val progressInMs: Long,
    override var tracking: Tracking? = null,
) : EpisodeBase(), ContentItem, Labeled {

    /**
     * A parentId of 7 gives "pod.7", and a null parentId gives a null label.
     */
    override val label = parentId?.let { "pod.$it" }

    override val title = episodes.firstOrNull()?.title

    override val audioUrl = episodes.firstOrNull()?.sources?.firstOrNull()?.url

    /**
     * An empty episode list gives an empty id, not null.
     */
    override val id = episodes.firstOrNull()?.id?.let { "pod.$it" } ?: ""

    // Taken from the first episode's mp3 source, 0 if there is none
    override val durationInMs =
        episodes.firstOrNull()
            ?.sources
            ?.firstOrNull { it.format == "mp3" }
            ?.durationInMs ?: 0L

    companion object
}
