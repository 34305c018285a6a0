/*
 * Holds a decoded image gallery block and turns it into an ImageGallery, converting each nested
 * entry through its own toContent.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import app.article.content.ImageGallery

@JsonClass(generateAdapter = true)
data class ApiImageGallery(
    val type: String = "imageGallery",
    val content: List<ApiFallback>,
    val count: Long
) : ApiFallback {
    /**
     * The id comes from the data-class hashCode over type, content and count, so two galleries
     * with equal fields get the same id.
     */
    override fun toContent(): ImageGallery =
        ImageGallery(
            id = hashCode().toString(),
            content = content.map { it.toContent() },
            imageCount = count
        )
}
