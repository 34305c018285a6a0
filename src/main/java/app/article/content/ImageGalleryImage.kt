package app.article.content

import app.content3.ContentItem
import app.content3.ImageSource
import app.content3.Text

/**
 * Every field except sources may be null; sources may be empty.
 */
data class ImageGalleryImage(
    val headline: String?,
    val sources: List<ImageSource>,
    val caption: Text?,
    val copyrightNotice: String?,
) : ContentItem
