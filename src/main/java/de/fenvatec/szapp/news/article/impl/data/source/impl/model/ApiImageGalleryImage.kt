/*
 * Holds one decoded gallery image and maps it to an ImageGalleryImage, converting each source with
 * toDto and the caption with toContent.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import app.article.content.ImageGalleryImage
import de.fenvatec.szapp.core.shared.data.model.ApiImageSource
import de.fenvatec.szapp.core.shared.data.model.ApiText

@JsonClass(generateAdapter = true)
data class ApiImageGalleryImage(
    val type: String = "imageGalleryImage",
    val headline: String?,
    val sources: List<ApiImageSource>,
    val caption: ApiText?,
    val copyrightNotice: String?
) : ApiFallback {
    override fun toContent(): ImageGalleryImage =
        ImageGalleryImage(
            headline = headline,
            sources = sources.map { it.toDto() },
            caption = caption?.toContent(),
            copyrightNotice = copyrightNotice
        )
}
