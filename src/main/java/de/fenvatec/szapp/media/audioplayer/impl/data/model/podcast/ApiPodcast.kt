/*
 * Parsed podcast with its episodes and feeds. toContent builds a PodcastEpisodeGroup, mapping id
 * to parentId and title to subTitle. Feeds go through removeUnknown after conversion, and a null
 * progressInMs becomes 0.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import podcast2.PodcastEpisodeGroup
import podcast2.removeUnknown

@JsonClass(generateAdapter = true)
data class ApiPodcast(
    val type: String = "podcast",
    val id: Int?,
    val imageUrl: String?,
    val title: String?,
    val totalEpisodeCount: Int?,
    val episodes: List<ApiEpisode>,
    val feeds: List<ApiFeed>,
    val progressInMs: Long?
) : ApiFallback {
    override fun toContent() = PodcastEpisodeGroup(
        parentId = id,
        totalEpisodeCount = totalEpisodeCount ?: episodes.size,
        episodes = episodes.map { it.toContent() },
        feeds = feeds.map { it.toContent() }.removeUnknown(),
        subTitle = title,
        imageUrl = imageUrl,
        progressInMs = progressInMs ?: 0L
    )
}
