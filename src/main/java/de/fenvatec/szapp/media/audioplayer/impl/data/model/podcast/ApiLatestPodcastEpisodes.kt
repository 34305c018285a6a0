/*
 * Parsed latest-episodes block. toContent builds LatestPodcastEpisodes by converting each episode
 * through its own toContent, and converts tracking only when it is non-null; type is not carried
 * over.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import podcast2.LatestPodcastEpisodes
import app.mapping2.toTracking

@JsonClass(generateAdapter = true)
data class ApiLatestPodcastEpisodes(
    val type: String = "latestPodcastEpisodes",
    val content: List<ApiPodcastEpisode>,
    val tracking: ApiTracking?
) : ApiFallback {
    override fun toContent() = LatestPodcastEpisodes(
        content = content.map { it.toContent() },
        tracking = tracking?.toTracking()
    )
}
