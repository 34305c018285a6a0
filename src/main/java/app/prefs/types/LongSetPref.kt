/*
 * Preference key whose stored value is a set of Long values.
 */
package app.prefs.types

data class LongSetPref(
    override val key: String,
    override val encrypted: Boolean = false
) : Pref<Set<Long>>()
