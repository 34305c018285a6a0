/*
 * Base for the widget action callbacks: each subclass reads the widget size under a shared key and
 * reports analytics through an injected tracking manager, tagging every event with that size and,
 * for native content, its id.
 */
package de.fenvatec.szapp.widget.ui.actions

import analytics.event.UiEventAction
import analytics.event.WidgetEvent
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.tracking4.TrackingManager

abstract class BaseAction : ActionCallback, KoinComponent {

    private val actionService by inject<TrackingManager>()
    val sizeKey = ActionParameters.Key<String>("WIDGET_SIZE")

    fun dispatchAction(action: UiEventAction.WidgetAction, reference: ContentReference?, size: String) {
        // A null or non-native reference gives an empty object id, and the event is still sent.
        val contentId = (reference as? ContentReference.NativeReference)?.id ?: ""

        actionService.trackEvent(
            WidgetEvent(
                action = action,
                widgetType = size,
                objectId = contentId
            )
        )
    }
}
