/*
 * Lays out one teaser row for a content item: a leading spacer, an optional image with its own
 * spacer, the text block, and then either a bookmark icon or a spacer in its place. The font scale
 * decides whether the image is shown. The same scale is passed to the text block, which uses it to
 * size the plus label.
 */
package teaser3

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.size
import androidx.glance.layout.width
import widget.currentFontScale
import app.content.ContentItem
import widget.bookmarkSpacing
import widget.teaserSpacing
import widget.theme.WidgetThemeAccessor as AppTheme
import widget.theme.WidgetThemeAccessor as WidgetTheme

@Composable
fun Teaser(contentItem: ContentItem, fontScale: Float = currentFontScale()) {
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = GlanceModifier.width(WidgetTheme.dimensions.teaserSpacing))
        // At scales up to 1.4 the image and its spacer are drawn; at 1.5, for example, both are
        // dropped and the text gets the freed width.
        if (fontScale <= 1.4f) {
            TeaserImage(contentItem.imageUri, contentItem.imageCaption)
            Spacer(modifier = GlanceModifier.width(WidgetTheme.dimensions.imageSpacing))
        }

        // defaultWeight makes the text column take whatever width is left beside the fixed-size
        // image and the trailing element.
        TeaserTextElements(contentItem, fontScale, GlanceModifier.defaultWeight())

        // The icon appears whenever saved-article info exists, whether or not the item is
        // bookmarked; the bookmarked state only picks which icon is drawn.
        if (contentItem.savedArticleInfo != null) {
            TeaserBookmarkIcon(contentItem)
        } else {
            Spacer(modifier = GlanceModifier.size(AppTheme.dimensions.bookmarkSpacing))
        }
    }
}
