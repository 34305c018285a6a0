package app.widget.ui

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import app.content.Content
import widget.theme.WidgetTheme
import widget.theme.WidgetThemeAccessor

/**
 * The widget: its title, then the items of the stored content, the loading indicator while a
 * refresh runs, or the refresh button while there are no items.
 */
@Composable
fun WidgetContent() {
    val content = currentState<Content>()
    WidgetTheme {
        Column(GlanceModifier.fillMaxSize().background(WidgetThemeAccessor.colors.surfaceColor)) {
            Title()
            when {
                content.isLoading -> Loading()
                content.items.isEmpty() -> RefreshButton()
                else -> Content(content)
            }
        }
    }
}
