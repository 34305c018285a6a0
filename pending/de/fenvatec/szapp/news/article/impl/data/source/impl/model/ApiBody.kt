package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import Ea.s_2
import app.article.content.Body
import app.content2.ApiFallback

@s_2(generateAdapter = true)
internal data class ApiBody(
    override val type: String = "body",
    val content: List<ApiFallback?>,
) : ApiFallback {
    /**
     * Null entries in content are skipped, so Body may hold fewer items than the JSON list.
     */
    override fun toContent(): Body {
        return Body(content.mapNotNull { it?.toContent() })
    }
}
