/*
 * Pushes a content change to every placed instance of this widget. For each Glance id it rewrites
 * the stored content through updateState, then re-renders that instance, so each redraw sees the
 * new state.
 */
package widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import widget2.AppWidget
import app.content.Content
import app.widget.WidgetContentStore

suspend fun AppWidget.updateAll(context: Context, updateState: suspend (Content) -> Content) {
    val glanceIds = GlanceAppWidgetManager(context).getGlanceIds(AppWidget::class.java)
    glanceIds.forEach { glanceId ->
        updateAppWidgetState(context, WidgetContentStore, glanceId, updateState)
        update(context, glanceId)
    }
}
