/*
 * Reads a podcast episode from JSON and maps it to an Episode, carrying the id, image URL and
 * title over.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import podcast2.Episode

@JsonClass(generateAdapter = true)
data class ApiEpisode(
    val type: String = "episode",
    val id: Int,
    val imageUrl: String?,
    val sources: List<ApiSource>,
    val title: String?
) : ApiFallback {
    /**
     * Sources are converted one by one, in order.
     */
    override fun toContent(): Episode {
        return Episode(
            id,
            imageUrl,
            sources.map { it.toContent() },
            title
        )
    }
}
