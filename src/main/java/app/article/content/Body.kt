/*
 * Wraps an ordered list of content items as a single body item.
 */
package app.article.content

import app.content3.ContentItem

data class Body(
    val content: List<ContentItem>,
) : ContentItem
