/*
 * Holds a Context set by setContext and opens the package's private SharedPreferences, named after
 * the package name, as a new PreferenceStore on every read of preferences.
 */
package app.prefs2

import android.content.Context

object AppPreferences {
    private var context: Context? = null

    fun setContext(context: Context?) {
        this.context = context
    }

    val preferences: PreferenceStore
        get() {
            // Throws NullPointerException if setContext was never called or was given null.
            val context = context!!
            val sharedPrefs = context.getSharedPreferences(
                "${context.packageName}_preferences",
                Context.MODE_PRIVATE
            )
            return SharedPreferencesStore(sharedPrefs)
        }
}
