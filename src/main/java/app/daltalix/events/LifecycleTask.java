package app.daltalix.events;

import analytics2.Session;

import android.content.SharedPreferences;

/**
 * A session step posted on the main thread. Kind 10 (the one PreferenceListener posts) rebuilds
 * the session's consent string from the changed TCF preferences.
 */
public final class LifecycleTask implements Runnable {
    public final int kind;
    public final Session session;
    public final SharedPreferences prefs;

    public LifecycleTask(int kind, Session session, SharedPreferences prefs) {
        this.kind = kind;
        this.session = session;
        this.prefs = prefs;
    }

    @Override
    public void run() {
        if (kind == 10) {
            session.updateConsentString(prefs);
        }
    }
}
