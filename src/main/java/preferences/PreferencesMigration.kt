/*
 * Moves every entry of defaultPreferences whose key is listed in PreferenceKeys.allKeys into
 * encryptedPreferences, using a put call that matches the value's runtime type. Each key is then
 * removed from defaultPreferences. Keys not in the list stay where they are.
 */
package preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import app.prefs.types.PreferenceKeys

class PreferencesMigration(
    private val encryptedPreferences: SharedPreferences,
    private val defaultPreferences: SharedPreferences
) {

    fun migrate() {
        defaultPreferences
            .all
            .filter { PreferenceKeys.allKeys.contains(it.key) }
            .forEach { (key, value) ->
                when (value) {
                    is String  -> encryptedPreferences.edit { putString(key, value) }
                    is Int     -> encryptedPreferences.edit { putInt(key, value) }
                    is Long    -> encryptedPreferences.edit { putLong(key, value) }
                    is Float   -> encryptedPreferences.edit { putFloat(key, value) }
                    is Boolean -> encryptedPreferences.edit { putBoolean(key, value) }
                    is Set<*>  -> (value as? Set<String>)?.also {
                        // Generic types are erased at runtime, so this cast succeeds for any Set
                        // and its elements go in as they are.
                        encryptedPreferences.edit { putStringSet(key, it) }
                    }
                }
                // Every listed key is removed after its copy; each edit block is a separate write.
                defaultPreferences.edit { remove(key) }
            }
    }
}
