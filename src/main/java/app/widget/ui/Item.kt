/*
 * Draws one content item as a full-width clickable box around its teaser. The click action comes
 * from Koin unless one is passed in, and it is built from the item's reference and the widget's
 * current size.
 */
package app.widget.ui

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxWidth
import de.fenvatec.szapp.widget.ui.actions.ClickAction
import app.content.ContentItem
import widget.currentSize
import teaser3.Teaser
import org.koin.compose.koinInject

@Composable
fun Item(contentItem: ContentItem, action: ClickAction = koinInject()) {
    Box(modifier = GlanceModifier.fillMaxWidth().clickable(
        action.buildAction(
            reference = contentItem.reference,
            size = currentSize(),
        )
    )) {
        Teaser(contentItem)
    }
}
