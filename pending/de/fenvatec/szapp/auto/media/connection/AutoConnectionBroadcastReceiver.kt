/*
 * Receives any broadcast this receiver is registered for and, ignoring the context and intent,
 * calls sendNotification on the AutoConnectionService that Koin injects lazily.
 */
package de.fenvatec.szapp.auto.media.connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.autoconnection.AutoConnectionService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AutoConnectionBroadcastReceiver : BroadcastReceiver(), KoinComponent {
    private val service: AutoConnectionService by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        service.sendNotification()
    }
}
