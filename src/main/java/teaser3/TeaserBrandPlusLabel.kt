/*
 * Shows the brand plus label image, multiplying its base width and base height by the same factor
 * so its aspect ratio stays fixed.
 */
package teaser3

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.size
import widget.teaserSzPlusLabelBaseHeight as plusLabelBaseHeight
import widget.teaserSzPlusLabelBaseWidth as plusLabelBaseWidth
import widget.stringResource
import widget.theme.WidgetThemeAccessor as WidgetTheme
import widget.R

@Composable
fun TeaserBrandPlusLabel(heightFactor: Float) {
    // The caller passes the font scale as the factor, so at 1.2 both sides are drawn at 1.2 times
    // their base size.
    Image(
        provider = ImageProvider(R.drawable.brand_plus_label),
        contentDescription = stringResource(R.string.brand_plus_label),
        modifier = GlanceModifier.size(
            WidgetTheme.dimensions.plusLabelBaseWidth * heightFactor,
            WidgetTheme.dimensions.plusLabelBaseHeight * heightFactor
        )
    )
}
