/*
 * Draws the bookmark toggle for a teaser. A helper picks the drawable, the accessibility label and
 * the tint from the item's bookmark state. A full-height box of fixed width centres the icon and
 * is the tap target. A tap runs the injected BookmarkAction, which is built from the item and the
 * widget's current size.
 */
package teaser3

import androidx.compose.runtime.Composable
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.unit.ColorProvider
import widget.bookmarkIconClickWidth
import widget.currentSize
import widget.stringResource
import app.content.ContentItem
import de.fenvatec.szapp.widget.ui.actions.BookmarkAction
import widget.bookmarkIconHeight
import widget.bookmarkIconWidth
import org.koin.compose.koinInject
import widget.theme.WidgetThemeAccessor as WidgetTheme
import widget.R

@Composable
fun TeaserBookmarkIcon(contentItem: ContentItem, action: BookmarkAction = koinInject()) {
    // Destructuring one Triple keeps icon, label and tint from the same branch, so they always
    // describe the same state.
    val (iconResource, labelResource, tint) = getBookmarkIcon(contentItem)

    Box(
        modifier = GlanceModifier
            .fillMaxHeight()
            .width(WidgetTheme.dimensions.bookmarkIconClickWidth)
            .clickable(action.buildAction(contentItem, currentSize())),
        contentAlignment = Alignment.Center
    ) {
        Image(
            provider = ImageProvider(iconResource),
            contentDescription = stringResource(labelResource),
            modifier = GlanceModifier.size(
                WidgetTheme.dimensions.bookmarkIconWidth,
                WidgetTheme.dimensions.bookmarkIconHeight
            ),
            colorFilter = ColorFilter.tint(tint)
        )
    }
}

@Composable
private fun getBookmarkIcon(contentItem: ContentItem): Triple<Int, Int, ColorProvider> {
    // Bookmarked items get the filled drawable in the primary colour and the bookmarked label; all
    // others get the empty drawable in the on-surface colour and the not-bookmarked label.
    return if (contentItem.isBookmarked) {
        Triple(R.drawable.widget_bookmarked, R.string.widget_labelBookmarked, WidgetTheme.colors.primaryColor)
    } else {
        Triple(R.drawable.widget_bookmark_empty, R.string.widget_labelNotBookmarked, WidgetTheme.colors.onSurfaceColor)
    }
}
