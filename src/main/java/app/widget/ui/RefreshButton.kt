/*
 * Draws a tinted refresh icon centred in the widget, inside a touch target sized by
 * DesignTokens.clickAreaSize. The click action comes from Koin unless one is supplied, and it is
 * built from the widget's current size. The icon's accessibility label is read from string
 * resources through the Glance context.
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
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.size
import app.R
import de.fenvatec.szapp.widget.ui.actions.RefreshAction
import app.extensions.clickAreaSize
import widget.currentSize
import app.extensions.iconSize
import app.data.DesignTokens
import widget.theme.WidgetThemeAccessor
import org.koin.compose.koinInject

@Composable
fun RefreshButton(action: RefreshAction = koinInject()) {
    val context = LocalContext.current
    Box(GlanceModifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Only this inner box is clickable, so the tap area follows clickAreaSize while the image
        // inside is drawn at the smaller iconSize.
        Box(
            modifier = GlanceModifier
                .size(DesignTokens.clickAreaSize)
                .clickable(
                    action.buildAction(
                        size = currentSize(),
                    )
                ),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                provider = ImageProvider(R.drawable.ic_refresh_widget),
                contentDescription = context.resources.getString(R.string.refresh_widget_content),
                modifier = GlanceModifier.size(DesignTokens.iconSize),
                colorFilter = ColorFilter.tint(WidgetThemeAccessor.colors.primaryColor),
            )
        }
    }
}
