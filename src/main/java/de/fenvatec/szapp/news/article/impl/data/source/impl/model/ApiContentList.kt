/*
 * Wraps a list of decoded blocks and converts each one, in order, into a ContentList.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonClass
import app.content.page.ContentList
import app.content2.ApiFallback

@JsonClass(generateAdapter = true)
data class ApiContentList(val content: List<ApiFallback>) {
    fun toContentList(): ContentList {
        // Every element is converted; none are filtered out.
        return ContentList(
            content.map { it.toContent() }
        )
    }
}
