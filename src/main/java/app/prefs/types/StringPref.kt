/*
 * String preference key, used by the token, subscription and purchase entries in PreferenceKeys.
 */
package app.prefs.types

data class StringPref(
    override val key: String,
    override val encrypted: Boolean = false
) : Pref<String>()
