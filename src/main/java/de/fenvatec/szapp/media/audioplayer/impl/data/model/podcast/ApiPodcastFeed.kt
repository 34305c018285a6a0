package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import podcast2.Feed as PodcastFeed
import podcast2.PodcastPlatform

@JsonClass(generateAdapter = true)
internal data class ApiPodcastFeed(
    val type: String = "feed",
    val subtype: String,
    val url: String,
) : ApiFallback {
    /**
     * Subtype picks the platform through PodcastPlatform.fromValue, and url becomes an external
     * web reference. The type field is never read here.
     */
    override fun toContent(): PodcastFeed {
        return PodcastFeed(
            subtype = PodcastPlatform.fromValue(subtype),
            reference = ContentReference.WebReference.ExternalReference(url),
        )
    }
}
