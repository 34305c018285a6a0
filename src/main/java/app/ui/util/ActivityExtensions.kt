/*
 * Activity helpers that read the back-press toggle as lifecycle-aware state and start intents
 * without crashing.
 */
package app.ui.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.article.ui.SettingsToggle

/**
 * Gives null when the activity does not implement SettingsToggle.
 */
@Composable
fun isOnBackPressEnabled(activity: Activity): Boolean? =
    (activity as? SettingsToggle)?.enabled?.collectAsStateWithLifecycle()?.value

fun Activity.startActivitySafely(intent: Intent): Boolean {
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        // Only a missing handler is caught; false tells the caller nothing was started.
        false
    }
}
