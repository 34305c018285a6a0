package widget2

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import app.widget.WidgetContentStore
import app.widget.ui.WidgetContent
import r2.Y_2

class AppWidget : GlanceAppWidget() {

    override val stateDefinition = WidgetContentStore

    override val sizeMode = Y_2.a_2

    /**
     * Rendering is left to WidgetContent, which receives no parameters from here.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            WidgetContent()
        }
    }

}
