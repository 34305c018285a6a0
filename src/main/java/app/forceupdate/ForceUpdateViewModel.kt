/*
 * Hands each outbound intent straight to the injected ExternalIntentHandler and keeps no state of
 * its own.
 */
package app.forceupdate

import app.navigation7.ExternalIntent
import helper.ExternalIntentHandler

class ForceUpdateViewModel(private val intentHandler: ExternalIntentHandler) {
    fun send(intent: ExternalIntent) {
        intentHandler.handleAction(intent)
    }
}
