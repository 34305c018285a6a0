/*
 * Holds an ObleVex block read from JSON; toContent passes title through and converts content
 * entries, dropping null entries and null results.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import app.content.page.ObleVex
import content.model.ContentHolder

@JsonClass(generateAdapter = true)
data class ApiObleVex(
    val type: String = "obleVex",
    val content: List<ApiFallback?>,
    val title: String?,
) : ContentHolder(content) {
    override fun toContent(): ObleVex =
        ObleVex(
            content = content.mapNotNull { it?.toContent() },
            title = title,
        )
}
