/*
 * Handles an Intent in a suspend call that returns EventInfo or null, and declares abstract
 * Handled, Unhandled and Deferred result kinds.
 */
package app.lifecycle

import android.content.Intent
import app.navigation7.EventInfo

interface IntentHandler {
    suspend fun handleIntent(intent: Intent): EventInfo?

    sealed class IntentResult {
        abstract class Handled : IntentResult()
        abstract class Unhandled : IntentResult()
        abstract class Deferred : IntentResult()
    }
}
