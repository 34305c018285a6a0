/*
 * Wraps the list of media sources read from JSON; domain maps each source to its content form on
 * every access.
 */
package de.fenvatec.szapp.auto.media.data.model

import auto.AutoMedia
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAutoMedia(
    val sources: List<ApiAutoMediaSource>,
) {
    val domain: AutoMedia
        get() = AutoMedia(
            sources = sources.map { it.toContent() }
        )
}
