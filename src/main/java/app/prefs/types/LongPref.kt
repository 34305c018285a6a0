/*
 * Long-valued preference key; PreferenceKeys uses one, flagged encrypted, for the login token
 * expiration.
 */
package app.prefs.types

data class LongPref(
    override val key: String,
    override val encrypted: Boolean = false
) : Pref<Long>()
