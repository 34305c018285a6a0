/*
 * Broadcast receiver that, for each broadcast it gets, asks the Koin-injected
 * AutoConnectionBroadcastService to change the connection status, ignoring the context and intent.
 */
package de.fenvatec.szapp.auto.connection

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import service.AutoConnectionBroadcastService

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class AutoConnectionBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    private val service by inject<AutoConnectionBroadcastService>()

    override fun onReceive(context: Context?, intent: Intent?) {
        service.changeConnectionStatus()
    }
}
