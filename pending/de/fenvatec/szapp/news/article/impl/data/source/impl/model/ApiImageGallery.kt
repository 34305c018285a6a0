package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import api.ApiArticleElement
import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import app.article.content.ImageGallery

@JsonClass(generateAdapter = true)
data class ApiImageGallery(
    val type: String = "imageGallery",
    val content: List<ApiFallback>,
    val count: Long
) : ApiArticleElement {
    /**
     * The id comes from the data class hashCode, so galleries with equal fields share an id.
     */
    override fun toContent(): ImageGallery =
        ImageGallery(
            id = hashCode().toString(),
            images = content.map { it.toContent() },
            count = count
        )
}
