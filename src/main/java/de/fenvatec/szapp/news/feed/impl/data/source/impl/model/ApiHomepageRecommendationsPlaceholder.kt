/*
 * Carries the shownArticleIds list from JSON, with type defaulting to "idRecommenderPlaceholder"
 * when absent, and passes that list straight to HomepageRecommendationsPlaceholder.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import app.content.page.HomepageRecommendationsPlaceholder

@JsonClass(generateAdapter = true)
internal data class ApiHomepageRecommendationsPlaceholder(
    val type: String = "idRecommenderPlaceholder",
    val shownArticleIds: List<String>
) : ApiFallback {
    override fun toContent(): HomepageRecommendationsPlaceholder {
        return HomepageRecommendationsPlaceholder(shownArticleIds)
    }
}
