// Stand-in for the audience-measurement library's session (IOL, a vendor SDK not served anywhere): sessions and
// events are dropped.
package de.daltalix.lib;

import android.content.Context;

public final class IOLSession {
    private IOLSession() {
    }

    public static void initIOLSession(Context context, String offerIdentifier, boolean debug) {
    }

    public static void startSession() {
    }

    public static void terminateSession() {
    }

    public static void onActivityStart() {
    }

    public static void onActivityStop() {
    }

    public static void logEvent(IOLEventType type, String code, String comment) {
    }
}
