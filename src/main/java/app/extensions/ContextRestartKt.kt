/*
 * Relaunches this app's launch activity, clearing activities above it; does nothing when no launch
 * intent exists.
 */
package app.extensions

import android.content.Context
import android.content.Intent

fun Context.restartApp() {
    packageManager.getLaunchIntentForPackage(packageName)?.apply {
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(this)
    }
}
