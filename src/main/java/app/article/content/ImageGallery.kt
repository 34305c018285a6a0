/*
 * Describes an identified gallery of child content items, keeping its image count as a separate
 * Long field.
 */
package app.article.content

import app.content3.AssetMark
import app.content3.ContentItem

data class ImageGallery(
    val id: String,
    val content: List<ContentItem>,
    val imageCount: Long,
) : ContentItem
