/*
 * Reads a podcast feed from JSON and maps it to a Feed: subtype chooses the PodcastPlatform and
 * url becomes an external web reference.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.content2.ApiFallback
import podcast2.Feed
import podcast2.PodcastPlatform

@JsonClass(generateAdapter = true)
data class ApiFeed(
    val type: String = "feed",
    val subtype: String,
    val url: String
) : ApiFallback {
    override fun toContent(): Feed {
        return Feed(
            PodcastPlatform.fromValue(subtype),
            ContentReference.WebReference.ExternalReference(url)
        )
    }
}
