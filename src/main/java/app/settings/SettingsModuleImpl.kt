/*
 * Keeps each preference in one of two SharedPreferences, chosen by the Pref's encrypted flag, and
 * offers reads, writes and change streams over them. Each store's change notifications are shared
 * as one flow per store. observePref filters that flow by key and turns each match into a fresh
 * read. Construction runs a one-time migration into the encrypted store, guarded by a boolean flag
 * preference.
 */
package app.settings

import android.content.SharedPreferences
import app.extensions.changes
import app.pausing.AppCoroutineScope
import app.prefs.getPreference
import app.prefs.removeKey
import app.prefs.setPreference
import app.prefs.types.BooleanPref
import app.prefs.types.Pref
import app.prefs.types.PreferenceKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import preferences.PreferencesMigration

class SettingsModuleImpl(
    scope: AppCoroutineScope = AppCoroutineScope(),
    encryptedPreferences: SharedPreferences,
    defaultPreferences: SharedPreferences,
    encryptedPrefsMigrator: PreferencesMigration,
) : SettingsModule {
    private val encryptedPrefs = encryptedPreferences
    private val defaultPrefs = defaultPreferences
    /**
     * WhileSubscribed keeps the change source active only while at least one observer collects,
     * and all observers of a store share it.
     */
    private val defaultFlow: SharedFlow<String?> = defaultPrefs.changes().shareIn(scope, SharingStarted.WhileSubscribed())
    private val encryptedFlow: SharedFlow<String?> = encryptedPrefs.changes().shareIn(scope, SharingStarted.WhileSubscribed())
    private val migrationFlag = BooleanPref("key.partially.migration.to.encrypted.prefs.finished")

    init {
        // One-time migration of existing values into the encrypted preferences.
        if (!readPrefOrDefault(migrationFlag, false)) {
            encryptedPrefsMigrator.migrate()
            // The flag is written only after migrate returns, so a migration that throws is tried
            // again on the next construction.
            storePref(migrationFlag, true)
        }
    }

    override fun <T> storePref(pref: Pref<T>, value: T?, commit: Boolean) {
        selectPrefs(pref).setPreference(pref, value, commit)
    }

    override fun <T> observePref(pref: Pref<T>): Flow<T?> =
        selectFlow(pref)
            .filter { it == pref.key }
            .onStart { emit(pref.key) }
            .mapLatest { selectPrefs(pref).getPreference(pref) }

    override fun <T> observePrefWithDefault(pref: Pref<T>, defaultValue: T): Flow<T> =
        observePref(pref)
            .map { it ?: defaultValue }

    override fun <T> readPref(pref: Pref<T>): T? =
        selectPrefs(pref).getPreference(pref)

    override fun removePref(key: String, commit: Boolean) {
        // Removal picks the store by whether the key is in PreferenceKeys.allKeys, not by a Pref's
        // encrypted flag as the other methods do.
        if (PreferenceKeys.allKeys.contains(key)) {
            encryptedPrefs.removeKey(key, commit)
        } else {
            defaultPrefs.removeKey(key, commit)
        }
    }

    override fun <T> readPrefOrDefault(pref: Pref<T>, defaultValue: T): T =
        readPref(pref) ?: defaultValue

    private fun <T> selectPrefs(pref: Pref<T>): SharedPreferences =
        if (pref.encrypted) encryptedPrefs else defaultPrefs

    private fun <T> selectFlow(pref: Pref<T>): SharedFlow<String?> =
        if (pref.encrypted) encryptedFlow else defaultFlow
}
