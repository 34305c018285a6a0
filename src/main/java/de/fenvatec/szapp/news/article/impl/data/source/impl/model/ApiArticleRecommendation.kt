/*
 * Models a decoded recommendation block and converts it to ArticleRecommendation, keeping the
 * title and converting each content entry through its own toContent while dropping null entries.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonClass
import app.article.content.ArticleRecommendation
import app.content2.ApiFallback

@JsonClass(generateAdapter = true)
data class ApiArticleRecommendation(
    val type: String = "articleRecommendation",
    val content: List<ApiFallback?>,
    val title: String
) : ApiFallback {
    override fun toContent(): ArticleRecommendation {
        return ArticleRecommendation(
            title = title,
            content = content.mapNotNull { it?.toContent() },
        )
    }
}
