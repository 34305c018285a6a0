package app.base

import android.content.Intent
import app.navigation7.EventInfo

/**
 * The event a launch intent resolved to; handled is set once it has been forwarded.
 */
data class IntentResult(
    val info: EventInfo,
    val intent: Intent,
    var handled: Boolean
)
