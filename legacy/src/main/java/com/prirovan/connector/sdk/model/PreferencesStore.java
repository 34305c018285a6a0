/*
 * Implements the key-value store over one SharedPreferences file, "connector_sdk", opened in
 * private mode. Every write goes through an editor's apply(), which updates the in-memory values
 * at once and saves to disk later.
 */
package com.prirovan.connector.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;

/** The connector's store in a private preferences file of its own. */
public class PreferencesStore implements KeyValueStore<String, String>
{
    private final SharedPreferences preferences;

    public PreferencesStore(Context context)
    {
        this.preferences = context.getSharedPreferences("connector_sdk", Context.MODE_PRIVATE);
    }

    @Override
    public String get(String key)
    {
        return preferences.getString(key, null);
    }

    @Override
    public void put(String key, String value)
    {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void remove(String[] keys)
    {
        // All removals share one editor, so they are saved together by a single apply().
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    @Override
    public void clear()
    {
        preferences.edit().clear().apply();
    }
}
