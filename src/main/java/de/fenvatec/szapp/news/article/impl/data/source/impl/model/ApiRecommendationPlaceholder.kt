/*
 * Holds a decoded recommendation placeholder and converts it to a RecommendationPlaceholder that
 * carries only the current article's id; the type string is not passed on.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import app.article.content.RecommendationPlaceholder

@JsonClass(generateAdapter = true)
data class ApiRecommendationPlaceholder(
    val type: String = "recommendationPlaceholder",
    val currentArticleId: String
) : ApiFallback {
    override fun toContent(): RecommendationPlaceholder =
        RecommendationPlaceholder(currentArticleId = currentArticleId)
}
