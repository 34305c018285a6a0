/*
 * Renders every item of a Content as a scrolling Glance column. Each Item is wrapped in its own
 * Column, so the item and its optional spacer form one list entry.
 */
package app.widget.ui

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.itemsIndexed
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import app.content.Content
import app.extensions.isLastIndex
import widget.theme.WidgetThemeAccessor

@Composable
fun Content(content: Content, modifier: GlanceModifier = GlanceModifier) {
    LazyColumn(modifier) {
        // The index is used only for the last-item check, and an empty item list draws nothing.
        itemsIndexed(content.items) { index, item ->
            Column {
                Item(item)
                // Separator between items, not after the last one
                if (!content.items.isLastIndex(index)) {
                    Spacer(modifier = GlanceModifier.height(WidgetThemeAccessor.dimensions.spacing))
                }
            }
        }
    }
}
