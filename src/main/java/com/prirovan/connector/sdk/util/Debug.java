/*
 * Static logging helpers; the warning and error forms without a throwable forward to the
 * two-argument forms with null. The logging bodies are empty, so only toast produces visible
 * output.
 */
package com.prirovan.connector.sdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Util logging class.
 *
 *
 */
public final class Debug {

    private Debug() {
    }

    public static void verbose(String message) {

    }

    public static void info(String message) {

    }

    public static void debug(String message) {

    }

    public static void warning(String message) {
        warning(message, null);
    }

    public static void warning(String message, Throwable tr) {

    }

    public static void error(String message) {
        error(message, null);
    }

    public static void error(String message, Throwable tr) {

    }

    public static void toast(Context context, String text) {
        toast(context, text, true);
    }

    /**
     * A null context skips the toast; lengthShort set to true selects LENGTH_SHORT, and false
     * selects LENGTH_LONG.
     */
    public static void toast(Context context, String text, boolean lengthShort) {
        if (context != null) {
            Toast.makeText(context, text, lengthShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        }
    }
}
