/*
 * Holds a podcast intro block as read from JSON and turns it into the PodcastIntro domain type.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass
import app.content2.ApiContentType
import app.content2.toContentType
import app.content2.ApiFallback
import podcast2.PodcastIntro
import podcast2.removeUnknown

@JsonClass(generateAdapter = true)
internal data class ApiPodcastIntro(
    val type: String = "podcastIntro",
    val title: String,
    val image: String?,
    val description: String?,
    val feeds: List<ApiPodcastFeed>?,
    val labels: List<ApiContentType>?,
) : ApiFallback {
    /**
     * Unlike the feed and overview page mappers, this passes type through. Labels map one to one,
     * and feeds are converted and then passed through removeUnknown.
     */
    override fun toContent(): PodcastIntro {
        return PodcastIntro(
            type = type,
            title = title,
            description = description,
            image = image,
            labels = labels?.map { it.toContentType() },
            feeds = feeds
                ?.map { it.toContent() }
                ?.removeUnknown(),
        )
    }
}
