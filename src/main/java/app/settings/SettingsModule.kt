/*
 * Declares typed read, write, observe and remove operations over preferences keyed by Pref
 * descriptors, with optional defaults and an optional synchronous commit on writes.
 */
package app.settings

import app.prefs.types.Pref
import kotlinx.coroutines.flow.Flow

interface SettingsModule {
    fun <T> storePref(
        pref: Pref<T>,
        value: T?,
        commit: Boolean = false
    )

    fun <T> observePref(pref: Pref<T>): Flow<T?>

    fun <T> observePrefWithDefault(
        pref: Pref<T>,
        defaultValue: T
    ): Flow<T>

    fun <T> readPref(pref: Pref<T>): T?

    fun removePref(key: String, commit: Boolean = false)

    fun <T> readPrefOrDefault(
        pref: Pref<T>,
        defaultValue: T
    ): T
}
