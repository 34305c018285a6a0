/*
 * Converts an audio file's API description to AudioSource, reading duration as seconds, so 90
 * becomes 90000 milliseconds; format, size and url pass through unchanged.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonClass

import app.content2.ApiFallback
import podcast2.AudioSource

import kotlin.time.Duration.Companion.seconds

@JsonClass(generateAdapter = true)
data class ApiSource(
    val type: String = "source",
    val duration: Long,
    val format: String,
    val size: Int,
    val url: String,
) : ApiFallback {
    override fun toContent(): AudioSource = AudioSource(
        durationInMs = duration.seconds.inWholeMilliseconds,
        format = format,
        size = size,
        url = url,
    )
}
