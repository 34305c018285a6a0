/*
 * Maps an API podcast placeholder to a PodcastPlaceholder, carrying the url and converting
 * tracking through TrackingMapper; null tracking stays null.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass

import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.content2.ApiFallback
import app.content3.BlockFactory
import app.mapping2.TrackingMapper
import podcast2.PodcastPlaceholder

@JsonClass(generateAdapter = true)
data class ApiPodcastPlaceholder(
    val type: String,
    val tracking: ApiTracking?,
    val url: String,
) : ApiFallback, BlockFactory {

    override fun toContent(): PodcastPlaceholder {
        return PodcastPlaceholder(
            url = url,
            tracking = tracking?.let { TrackingMapper.toTracking(it) },
        )
    }

    /**
     * Builds the same mapping as toContent, but also passes isNestedInFocusTopic, which toContent
     * does not set.
     */
    override fun createBlock(isNestedInFocusTopic: Boolean): PodcastPlaceholder {
        return PodcastPlaceholder(
            url = url,
            tracking = tracking?.let { TrackingMapper.toTracking(it) },
            isNestedInFocusTopic = isNestedInFocusTopic,
        )
    }
}
