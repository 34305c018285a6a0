/*
 * Sealed root where T records the value type; subclasses carry only a key and an encrypted flag.
 */
package app.prefs.types

sealed class Pref<T> {
    abstract val key: String
    abstract val encrypted: Boolean
}
