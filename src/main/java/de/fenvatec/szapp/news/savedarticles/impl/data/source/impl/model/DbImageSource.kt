/*
 * Holds an image's link and pixel width and height in a Moshi-serializable form. The companion's
 * extension functions copy the three fields in order, to and from the ImageSource model, so that
 * model stays free of storage concerns.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import app.content3.ImageSource
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DbImageSource(
    val href: String,
    val width: Int,
    val height: Int,
) {
    companion object {
        fun DbImageSource.toImageSourceModel(): ImageSource =
            ImageSource(
                href,
                width,
                height,
            )
        fun ImageSource.fromImageSourceModel() =
            DbImageSource(
                href,
                width,
                height,
            )
    }
}
