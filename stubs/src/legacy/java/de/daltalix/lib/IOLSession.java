// Stand-in for the audience-measurement library's session (IOL, a vendor SDK not served anywhere): keeps whether a
// session runs; events are dropped.
package de.daltalix.lib;

import android.content.Context;

public final class IOLSession {
    private static boolean running;

    private IOLSession() {
    }

    public static void initIOLSession(Context context, String offerIdentifier, boolean debug) {
        running = true;
    }

    public static void startSession() {
        running = true;
    }

    public static void terminateSession() {
        running = false;
    }

    public static void onActivityStart() {
    }

    public static void onActivityStop() {
    }

    public static void logEvent(IOLEventType type, String code, String comment) {
    }
}
