package app.prefs2

/**
 * String key-value storage of the app's preferences.
 */
interface PreferenceStore {
    fun getString(key: String, defaultValue: String): String

    fun putString(key: String, value: String)
}
