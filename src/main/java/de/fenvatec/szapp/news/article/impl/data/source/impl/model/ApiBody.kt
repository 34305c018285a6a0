/*
 * Decoded body block that converts its children into a Body.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonClass
import app.article.content.Body
import app.content2.ApiFallback

@JsonClass(generateAdapter = true)
internal data class ApiBody(
    val type: String = "body",
    val content: List<ApiFallback?>,
) : ApiFallback {
    override fun toContent(): Body {
        // Null children are dropped, so [a, null, b] yields a Body of two items.
        return Body(content.mapNotNull { it?.toContent() })
    }
}
