/*
 * Defines a Glance app widget that reads its state through the widget content store and renders
 * one shared content composable.
 */
package widget2

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import app.widget.WidgetContentStore
import app.widget.ui.WidgetContent
import androidx.glance.appwidget.SizeMode

class AppWidget : GlanceAppWidget() {

    override val stateDefinition = WidgetContentStore

    /**
     * One layout is composed for every widget size.
     */
    override val sizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            WidgetContent()
        }
    }

}
