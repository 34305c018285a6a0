/*
 * Reads and writes typed Pref values in SharedPreferences, picking the matching typed getter or
 * setter from the Pref subtype. getPreference returns null for an absent key, putPreference
 * removes the key on null, and Long sets are stored as string sets. setPreference and removeKey
 * each open an editor, make one change, then commit or apply it.
 */
package app.prefs

import android.content.SharedPreferences
import app.prefs.types.BooleanPref
import app.prefs.types.FloatPref
import app.prefs.types.IntPref
import app.prefs.types.LongPref
import app.prefs.types.LongSetPref
import app.prefs.types.Pref
import app.prefs.types.StringPref

@Suppress("UNCHECKED_CAST")
fun <T> SharedPreferences.getPreference(pref: Pref<T>): T? {
    // Because contains is checked first, the defaults passed below are not returned for a missing
    // key; a missing key yields null instead.
    return (if (contains(pref.key)) {
        when (pref) {
            is IntPref -> getInt(pref.key, 0)
            is LongPref -> getLong(pref.key, 0)
            is LongSetPref -> getLongSet(pref.key, null)
            is FloatPref -> getFloat(pref.key, 0F)
            is BooleanPref -> getBoolean(pref.key, true)
            is StringPref -> getString(pref.key, null)
        }
    } else null) as T?
}

@Suppress("UNCHECKED_CAST")
fun <T> SharedPreferences.Editor.putPreference(pref: Pref<T>, value: T?) {
    if (value == null) {
        remove(pref.key)
    } else {
        when (pref) {
            is IntPref -> putInt(pref.key, value as Int)
            is LongPref -> putLong(pref.key, value as Long)
            is LongSetPref -> putLongSet(pref.key, value as Set<Long>)
            is FloatPref -> putFloat(pref.key, value as Float)
            is BooleanPref -> putBoolean(pref.key, value as Boolean)
            is StringPref -> putString(pref.key, value as String)
        }
    }
}

// Long sets are stored as string sets of their decimal values.
fun SharedPreferences.getLongSet(
    key: String,
    defValues: Set<Long>?,
): Set<Long>? {
    // A stored string that is not a valid long makes toLong throw NumberFormatException.
    return getStringSet(key, null)?.map {
        it.toLong()
    }?.toSet() ?: defValues
}

fun SharedPreferences.Editor.putLongSet(key: String, values: Set<Long>?) {
    putStringSet(key, values?.map { it.toString() }?.toSet())
}

fun <T> SharedPreferences.setPreference(pref: Pref<T>, value: T?, commit: Boolean) {
    with(edit()) {
        putPreference(pref, value)
        // commit writes synchronously and returns a success flag, which is not used here; apply
        // writes in the background.
        if (commit) commit() else apply()
    }
}

fun SharedPreferences.removeKey(key: String, commit: Boolean) {
    with(edit()) {
        remove(key)
        if (commit) commit() else apply()
    }
}
