/*
 * Holds a summary block's JSON fields, with type defaulting to "summary", and maps its text list
 * into a domain Summary.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import app.article.content.Summary
import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiText

@JsonClass(generateAdapter = true)
data class ApiSummary(
    val type: String = "summary",
    val list: List<ApiText>
) : ApiFallback {
    /**
     * Keeps list order; an empty list gives an empty Summary.
     */
    override fun toContent(): Summary = Summary(list = list.map { it.toContent() })
}
