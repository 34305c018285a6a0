/*
 * Maps a link's JSON form to a TextLink, converting its reference and optional tracking data.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import app.content3.TextLink
import app.mapping2.toTracking

@JsonClass(generateAdapter = true)
data class ApiTextLink(
    val text: String,
    val reference: ApiReference,

    val tracking: ApiTracking?
) {

    /**
     * A null tracking passes through as null.
     */
    fun toDomain() = TextLink(
        text,
        reference.toContent(),
        tracking?.toTracking()
    )
}
