package de.welmelor.mobile.managers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import de.welmelor.mobile.SZdeApplication;

/** Values the app keeps in its default preferences, grouped by feature. */
public final class SharedPreferencesManager {
    private SharedPreferencesManager() {
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(SZdeApplication.getAppContext());
    }

    /** The districts chosen for "my region" (MRB). */
    public static final class MrbConfiguration {
        private static final String KEY = "mrbSelectedRegions";

        private MrbConfiguration() {
        }

        /** The stored selection, or null when none was ever stored. */
        public static SortedSet<String> restoreSelectedRegions() {
            Set<String> stored = prefs().getStringSet(KEY, null);
            return stored == null ? null : new TreeSet<>(stored);
        }

        public static void storeSelectedRegions(Collection<String> regions) {
            prefs().edit().putStringSet(KEY, new HashSet<>(regions)).apply();
        }
    }

    /** The time of the newest item the news scanner has seen. */
    public static final class Newsscanner {
        private static final String KEY = "newsscannerTimestamp";

        private Newsscanner() {
        }

        public static long restoreTimestamp() {
            return prefs().getLong(KEY, 0L);
        }

        public static void storeTimestamp(long timestamp) {
            prefs().edit().putLong(KEY, timestamp).apply();
        }
    }
}
