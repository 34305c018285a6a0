/*
 * Holds a podcast teaser as the API delivers it and converts it into a PodcastTeaser; type
 * defaults to "podcastTeaser" when omitted.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass

import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.content2.ApiContentType
import app.content2.toContentType
import app.content2.ApiFallback
import app.mapping2.TrackingMapper
import podcast2.PodcastTeaser

@JsonClass(generateAdapter = true)
data class ApiPodcastTeaser(
    val type: String = "podcastTeaser",
    val reference: ApiReference,
    val tracking: ApiTracking?,
    val labels: List<ApiContentType>?,
    val image: String?,
    val title: String,
    val description: String?,
) : ApiFallback {
    /**
     * reference maps through its own toContent, tracking through TrackingMapper and each label
     * through toContentType. Null tracking or labels stay null, and the other fields pass through
     * unchanged.
     */
    override fun toContent(): PodcastTeaser {
        return PodcastTeaser(
            type = type,
            reference = reference.toContent(),
            tracking = tracking?.let { TrackingMapper.toTracking(it) },
            labels = labels?.map { it.let { it.toContentType() } },
            image = image,
            title = title,
            description = description,
        )
    }

}
