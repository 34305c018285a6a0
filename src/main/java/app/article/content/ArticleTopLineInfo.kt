/*
 * Holds an article's date and optional reading time in minutes as a content item.
 */
package app.article.content

import app.content3.ContentItem
import java.util.Date

data class ArticleTopLineInfo(
    val date: Date,
    val readingTimeInMinutes: Int?,
) : ContentItem
