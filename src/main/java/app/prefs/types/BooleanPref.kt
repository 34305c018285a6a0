/*
 * Typed key for a Boolean preference; the encrypted flag defaults to false.
 */
package app.prefs.types

data class BooleanPref(
    override val key: String,
    override val encrypted: Boolean = false
) : Pref<Boolean>()
