/*
 * Holds one image source's link, width and height and copies them unchanged into an ImageSource.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import app.content3.ImageSource

@JsonClass(generateAdapter = true)
data class ApiImageSource(
    val href: String,
    val width: Int,
    val height: Int,
) {
    fun toDto(): ImageSource =
        ImageSource(
            width = width,
            href = href,
            height = height,
        )
}
