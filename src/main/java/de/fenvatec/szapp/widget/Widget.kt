/*
 * Acts as the home screen widget's system receiver. Its content and the two collaborators it uses
 * are resolved lazily through Koin on first use. Enabling the widget turns on background sync and
 * records an install event, and disabling it turns sync off again.
 */
package de.fenvatec.szapp.widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sync.SyncScheduler
import app.tracking4.TrackingManager
import analytics.event.WidgetInstallEvent
import widget2.AppWidget

class Widget : GlanceAppWidgetReceiver(), KoinComponent {

    private val contentRepository: TrackingManager by inject()
    private val syncScheduler: SyncScheduler by inject()

    override val glanceAppWidget: AppWidget by inject()

    override fun onDisabled(context: Context) {
        super.onDisabled(context)

        syncScheduler.disable()
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        syncScheduler.enable()

        // The event is sent after sync has been enabled, so a failure in tracking cannot stop sync
        // from starting.
        contentRepository.trackEvent(WidgetInstallEvent("320x110"))
    }

}
