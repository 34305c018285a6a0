/*
 * Holds only the current article's id, as a content item in place of recommendations.
 */
package app.article.content

import app.content3.ContentItem

data class RecommendationPlaceholder(
    val currentArticleId: String,
) : ContentItem
