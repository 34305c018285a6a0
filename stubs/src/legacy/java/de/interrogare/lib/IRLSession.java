// Stand-in for the interrogare survey library's session (a vendor SDK not served anywhere): never shows a survey.
package de.interrogare.lib;

import android.app.Activity;

public final class IRLSession {
    private IRLSession() {
    }

    public static void initIRLSession(Activity activity, String offerIdentifier, boolean debug) {
    }

    public static void startSession() {
    }

    public static void terminateSession() {
    }
}
