/*
 * Turns an app launch intent that carries a widget's content reference into a navigation event;
 * other actions or a missing extra yield null.
 */
package widget3

import android.content.Intent
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.lifecycle.IntentHandler
import app.navigation7.EventInfo
import app.navigation7.NavigationTargetMapper.mapEntity

class WidgetLaunchResolver : IntentHandler {

    override suspend fun handleIntent(intent: Intent): EventInfo? {
        return when (intent.action) {
            Intent.ACTION_MAIN -> {
                // The widget must put its parcelable under this same WIDGET_REFERENCE key, or the
                // lookup returns null.
                val contentReference = intent.getParcelableExtra<ContentReference>("WIDGET_REFERENCE")
                contentReference?.let { mapEntity(it) }
            }

            else -> null
        }
    }
}
