/*
 * Models a titled podcast episode list whose type defaults to podcastEpisodeList; toContent maps
 * it, and each nested ApiFallback through its own toContent, into a PodcastEpisodeList.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import podcast2.PodcastEpisodeList

@JsonClass(generateAdapter = true)
data class ApiPodcastEpisodeList(
    val type: String = "podcastEpisodeList",
    val title: String,
    val content: List<ApiFallback>,
) : ApiFallback {

    override fun toContent(): PodcastEpisodeList {
        return PodcastEpisodeList(
            title = title,
            content = content.map { it.toContent() }
        )
    }
}
