/*
 * Reads a text-to-speech item from JSON and maps it to a PlayableEpisode, with the headline as
 * title and the kicker as subtitle.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiImage
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.content2.ApiFallback
import app.mapping2.TrackingMapper
import podcast2.PlayableEpisode

@JsonClass(generateAdapter = true)
data class ApiTextToSpeech(
    val type: String = "textToSpeech",
    val url: String,
    val headline: String?,
    val kicker: String?,
    val leadImage: ApiImage?,
    val tracking: ApiTracking?,
    val progressInMs: Long?,
) : ApiFallback {
    override fun toContent(): PlayableEpisode {
        // Duration is fixed at 0 because the JSON carries none; a null progress becomes 0, and
        // tracking and lead image are mapped only when present.
        return PlayableEpisode(
            title = headline,
            subTitle = kicker,
            audioUrl = url,
            durationInMs = 0L,
            progressInMs = progressInMs ?: 0L,
            tracking = tracking?.let { TrackingMapper.toTracking(it) },
            leadImage = leadImage?.toContent(),
        )
    }
}
