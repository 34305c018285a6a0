/*
 * Wraps an ordered list of content items as a single header item.
 */
package app.article.content

import app.content3.ContentItem

data class Header(
    val content: List<ContentItem>,
) : ContentItem
