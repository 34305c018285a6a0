/*
 * Holds a JSON list of fallback entries and converts it into domain TopNews, which itself
 * implements ApiFallback.
 */
package de.fenvatec.szapp.widget.data.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import app.content.TopNews

@JsonClass(generateAdapter = true)
data class ApiTopNews(
        val type: String = "topNews",
        val content: List<ApiFallback?>
): ApiFallback {
    /**
     * mapNotNull drops null entries and null conversion results. Three entries with one null
     * therefore give TopNews with two items.
     */
    override fun toContent(): TopNews = TopNews(
            content.mapNotNull { it?.toContent() }
    )
}
