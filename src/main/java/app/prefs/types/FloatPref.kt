/*
 * Names a Float preference by key, optionally flagged as encrypted.
 */
package app.prefs.types

data class FloatPref(
    override val key: String,
    override val encrypted: Boolean = false
) : Pref<Float>()
