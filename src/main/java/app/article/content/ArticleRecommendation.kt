/*
 * Groups a list of content items under a title, forming one content item itself.
 */
package app.article.content

import app.content3.ContentItem

data class ArticleRecommendation(
    val title: String,
    val content: List<ContentItem>,
) : ContentItem
