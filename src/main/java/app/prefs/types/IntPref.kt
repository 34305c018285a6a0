/*
 * Int-valued preference key; as a data class, equal keys and flags compare equal.
 */
package app.prefs.types

data class IntPref(
    override val key: String,
    override val encrypted: Boolean = false
) : Pref<Int>()
