/*
 * Parsed container holding only a title. toContent copies the title into
 * LatestPodcastEpisodesContainer and drops type, whose default applies when the JSON omits it.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import podcast2.LatestPodcastEpisodesContainer

@JsonClass(generateAdapter = true)
data class ApiLatestPodcastEpisodesContainer(
    val type: String = "latestPodcastEpisodesContainer",
    val title: String
) : ApiFallback {
    override fun toContent() = LatestPodcastEpisodesContainer(
        title = title
    )
}
