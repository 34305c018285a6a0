/*
 * Holds a decoded paragraph block and converts it to a Paragraph, dropping null inline entries and
 * treating a missing paywall flag as false.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import app.article.content.Paragraph
import de.fenvatec.szapp.core.shared.data.model.ApiTextInline

@JsonClass(generateAdapter = true)
data class ApiParagraph(
    val type: String = "paragraph",
    val content: List<ApiTextInline?>,
    val hasSubsequentPaywall: Boolean?
) : ApiFallback {
    /**
     * For content [a, null, b] the paragraph receives only the two converted entries.
     */
    override fun toContent(): Paragraph =
        Paragraph(
            content = content.mapNotNull { it?.toContent() },
            hasSubsequentPaywall = hasSubsequentPaywall ?: false
        )
}
