/*
 * Wraps the list of episode sources; toDto converts each one with its toContent into a
 * PodcastEpisodeSources, keeping their order and count.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass
import podcast2.PodcastEpisodeSources

@JsonClass(generateAdapter = true)
data class ApiPodcastEpisodeSources(
    val sources: List<ApiPodcastEpisodeSource>,
) {

    fun toDto(): PodcastEpisodeSources = PodcastEpisodeSources(
        sources = sources.map { it.toContent() },
    )
}
