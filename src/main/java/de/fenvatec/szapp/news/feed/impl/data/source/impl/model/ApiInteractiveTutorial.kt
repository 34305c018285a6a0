/*
 * Decodes an interactive tutorial, a header plus content blocks that may be JSON null, with type
 * defaulting to "interactiveEditorial"; content also goes to ContentHolder.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import content.model.ContentHolder
import app.content.page.InteractiveTutorial

@JsonClass(generateAdapter = true)
data class ApiInteractiveTutorial(
    val type: String = "interactiveEditorial",
    val header: String,
    val content: List<ApiFallback?>,
) : ContentHolder(content) {
    /**
     * Null entries, and blocks whose conversion yields null, are dropped while the rest keep their
     * order.
     */
    override fun toContent(): InteractiveTutorial {
        return InteractiveTutorial(
            header = header,
            content = content.mapNotNull { it?.toContent() }
        )
    }
}
