/*
 * Describes one media source as read from JSON. toContent keeps url and the converted format and
 * drops type, which defaults to "media".
 */
package de.fenvatec.szapp.auto.media.data.model

import auto.AutoMediaSource
import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import mapping.toEnumOrUnknown

@JsonClass(generateAdapter = true)
data class ApiAutoMediaSource(
    val type: String = "media",
    val url: String,
    val format: String,
) : ApiFallback {

    override fun toContent(): AutoMediaSource {
        return AutoMediaSource(
            url = url,
            format = format.toEnumOrUnknown()
        )
    }
}
