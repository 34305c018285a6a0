/*
 * Builds the teaser's text column: an optional top row with the plus label and the kicker, and the
 * headline below it. The caller's modifier sets how much of the row's width the column takes.
 */
package teaser3

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.width
import app.content.ContentItem
import widget.ui.WidgetText
import widget.smallSpacing
import widget.theme.WidgetThemeAccessor as WidgetTheme

@Composable
fun TeaserTextElements(contentItem: ContentItem, fontScale: Float, modifier: GlanceModifier = GlanceModifier) {
    Column(modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The spacer is added only together with the label, so a kicker shown without the
            // label starts at the column's left edge.
            if (contentItem.isBrandPlus) {
                TeaserBrandPlusLabel(fontScale)
                Spacer(modifier = GlanceModifier.width(WidgetTheme.dimensions.smallSpacing))
            }
            // Null or empty kickers are skipped. If the item is not brand plus either, the top row
            // has no children and the headline is the column's first visible element.
            if (!contentItem.kicker.isNullOrEmpty()) {
                WidgetText(
                        text = contentItem.kicker,
                        style = WidgetTheme.typography.captionStyle,
                        color = WidgetTheme.colors.onSurfaceColor,
                        maxLines = 1
                )
            }
        }
        // The headline may wrap to two lines, while the kicker above is held to one.
        WidgetText(
                text = contentItem.headline,
                style = WidgetTheme.typography.bodyStyle,
                color = WidgetTheme.colors.onSurfaceColor,
                maxLines = 2
        )
    }
}
