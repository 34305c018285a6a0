/*
 * Opens the host app when a widget item is tapped, and records the tap. buildAction stores a
 * content reference and the widget size as parameters. onAction reads both back, starts the app's
 * own launch intent with the reference attached as an extra, and then sends an ArticleClicked
 * event.
 */
package de.fenvatec.szapp.widget.ui.actions

import android.content.Context
import analytics.event.UiEventAction
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.action.actionRunCallback
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

class ClickAction : BaseAction() {

    private val itemReferenceKey = ActionParameters.Key<ContentReference>("ITEM_REFERENCE")

    private fun launchApp(context: Context, reference: ContentReference) {
        with(context) {
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            // A package with no launch entry gives a null intent, so nothing starts, but the click
            // is still tracked.
            if (intent != null) {
                intent.putExtra("WIDGET_REFERENCE", reference)
                startActivity(intent)
            }
        }
    }

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val reference = parameters[itemReferenceKey] ?: return
        val size = parameters[sizeKey] ?: return
        launchApp(context, reference)
        dispatchAction(UiEventAction.WidgetAction.ArticleClicked, reference, size)
    }

    fun buildAction(reference: ContentReference, size: String) =
        actionRunCallback<ClickAction>(actionParametersOf(itemReferenceKey to reference, sizeKey to size))
}
