package showkase

import android.content.Context
import android.content.Intent

/**
 * Builds the intent of the Showkase component browser, opened by BlankIntent from the developer
 * settings (intents.IntentHandler). A null intent opens nothing.
 */
interface ShowkaseIntentProvider {
    fun createIntent(context: Context): Intent?
}

/**
 * The Showkase browser is a debug-only library that this build does not carry, so there is no
 * browser to open.
 */
class NoShowkaseIntentProvider : ShowkaseIntentProvider {
    override fun createIntent(context: Context): Intent? = null
}
