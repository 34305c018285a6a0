/*
 * Holds the visible gallery items and toggle state; galleryCount counts only image items, so ads
 * are excluded.
 */
package gallery

import app.article.content.ImageGalleryImage
import app.content3.ContentItem

internal data class ImageGalleryState(
    val items: List<ContentItem>,
    val buttonState: ButtonState,
) {
    val galleryCount = items.count { item -> item is ImageGalleryImage }
}
