/*
 * Reads a container of active podcast episodes from JSON and maps it to an
 * ActivePodcastEpisodesContainer that keeps only the title; type is dropped.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import podcast2.ActivePodcastEpisodesContainer

@JsonClass(generateAdapter = true)
data class ApiActivePodcastEpisodesContainer(
    val type: String,
    val title: String,
) : ApiFallback {
    override fun toContent(): ActivePodcastEpisodesContainer {
        return ActivePodcastEpisodesContainer(title = title)
    }
}
