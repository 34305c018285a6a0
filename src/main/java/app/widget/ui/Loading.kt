/*
 * Shows a progress spinner centred over the whole available area, tinted with the theme's primary
 * colour.
 */
package app.widget.ui

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import widget.theme.WidgetThemeAccessor

@Composable
fun Loading() {
    // fillMaxSize gives the Center alignment the full widget area, so the spinner sits in the
    // middle rather than in a corner.
    Box(modifier = GlanceModifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            color = WidgetThemeAccessor.colors.primaryColor,
        )
    }
}
