/*
 * Adapts SharedPreferences to PreferenceStore, writing strings either synchronously or
 * asynchronously, as chosen at construction.
 */
package app.prefs2

import android.content.SharedPreferences

class SharedPreferencesStore(
    private val delegate: SharedPreferences,
    private val commit: Boolean = false
) : PreferenceStore {

    override fun getString(key: String, defaultValue: String): String {
        // getString returns a nullable type, so the elvis keeps this result non-null.
        return delegate.getString(key, defaultValue) ?: defaultValue
    }

    override fun putString(key: String, value: String) {
        val editor = delegate.edit().putString(key, value)
        // commit blocks until the write is stored; apply returns at once and writes in the
        // background.
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }
}
