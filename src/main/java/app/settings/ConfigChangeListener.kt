/*
 * Adapts a lambda to ComponentCallbacks, passing each configuration change to it and ignoring
 * low-memory notifications.
 */
package app.settings

import android.content.ComponentCallbacks
import android.content.res.Configuration

class ConfigChangeListener(
    private val onConfigChange: (Configuration) -> Unit,
) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        onConfigChange(newConfig)
    }

    override fun onLowMemory() {}
}
