/*
 * Draws the widget's header row: the main title text followed by a refresh icon, both tinted with
 * the theme's on-surface colour. The row is padded from theme dimensions, and the whole row is one
 * click target that uses the Glance context captured at composition.
 */
package app.widget.ui

import androidx.compose.runtime.Composable
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import app.R
import app.extensions.restartApp
import widget.paddingBottom
import widget.paddingTop
import widget.stringResource
import widget.ui.WidgetText
import widget.theme.WidgetThemeAccessor

@Composable
fun Title() {
    val context = LocalContext.current
    Row(
        modifier = GlanceModifier
            .fillMaxWidth()
            .padding(
                start = WidgetThemeAccessor.dimensions.spacing,
                top = WidgetThemeAccessor.dimensions.paddingTop,
                end = WidgetThemeAccessor.dimensions.spacing,
                bottom = WidgetThemeAccessor.dimensions.paddingBottom,
            )
            // Tapping the title row restarts the app
            .clickable { context.restartApp() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // defaultWeight lets the title take the space left over after the icon, which pushes the
        // icon to the end of the row.
        WidgetText(
            GlanceModifier.defaultWeight(),
            WidgetThemeAccessor.typography.titleStyle,
            WidgetThemeAccessor.colors.onSurfaceColor,
            stringResource(R.string.main_title),
            1,
        )
        // The icon has no click handler of its own and no explicit size, unlike the standalone
        // refresh button.
        Image(
            provider = ImageProvider(R.drawable.ic_refresh),
            contentDescription = stringResource(R.string.title_icon_description),
            colorFilter = ColorFilter.tint(WidgetThemeAccessor.colors.onSurfaceColor),
        )
    }
}
