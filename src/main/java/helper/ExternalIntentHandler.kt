package helper

import app.navigation7.ExternalIntent

/**
 * Opens an outbound intent (browser, mail, store page, ...); implemented by intents.IntentHandler.
 */
interface ExternalIntentHandler {
    fun handleAction(action: ExternalIntent): Boolean?
}
