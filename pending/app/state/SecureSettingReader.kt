/*
 * Serves as a one-argument function whose meaning depends on mode, with source cast to a different
 * type in each branch.
 */
package app.state

import advertising.ErrorReporter
import android.provider.Settings
import de.daltalix.lib.iomb.measurements.iomb.IOMBConfig

// Mode 0 returns the captured config; any other mode reads the given key from secure settings.
internal class SecureSettingReader(
    private val source: Any?,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(key: Any?): Any? = when (mode) {
        0 -> {
            // The key is only cast to check its type; the returned config does not depend on it.
            key as ConfigContext
            source as IOMBConfig
        }
        else -> {
            var key: String? = key as String
            try {
                key = Settings.Secure.getString(
                    (source as ContextHelper).context.contentResolver,
                    key,
                )
            } catch (e: Exception) {
                ErrorReporter.logWarning(LogFactory.createTag("ProofToken"), e, "Failed to get $key from secure settings.")
                // Any exception from the lookup is logged with the key and yields null, the same
                // result as a missing setting.
                key = null
            }
            key
        }
    }
}
