/*
 * Content item holding a list of article id strings for homepage recommendations.
 */
package app.content.page

import app.content3.ContentItem

data class HomepageRecommendationsPlaceholder(val shownArticleIds: List<String>) : ContentItem
