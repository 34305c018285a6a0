/*
 * Models one playable source of an episode as a format and a URL, with type defaulting to
 * podcastEpisodeSource; toContent copies both into a PodcastEpisodeSource and drops type.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import podcast2.PodcastEpisodeSource

@JsonClass(generateAdapter = true)
data class ApiPodcastEpisodeSource(
    val type: String = "podcastEpisodeSource",
    val format: String,
    val url: String,
) : ApiFallback {

    override fun toContent(): PodcastEpisodeSource = PodcastEpisodeSource(
        format = format,
        url = url,
    )
}
