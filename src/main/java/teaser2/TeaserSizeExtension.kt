/*
 * Chooses a teaser's kicker text style and bottom padding from the theme by size. A null size or
 * any unlisted size falls back to the default values.
 */
package teaser2

import androidx.compose.runtime.Composable
import app.teaser2.TeaserSize
import app.theme.OneTheme

@Composable
fun resolveKickerTextStyleBySize(size: TeaserSize?) = when (size) {
    TeaserSize.Small -> OneTheme.typography.kickerSmall
    TeaserSize.XSmall -> OneTheme.typography.kickerXSmall
    TeaserSize.XLarge -> OneTheme.typography.kickerLarge
    else -> OneTheme.typography.kicker
}

@Composable
fun resolveBottomPaddingBySize(size: TeaserSize?) = when (size) {
    // Small and XSmall share the reduced padding.
    TeaserSize.Small,
    TeaserSize.XSmall -> OneTheme.dimensions.teaserBottomPaddingSmall
    else -> OneTheme.dimensions.teaserBottomPadding
}
