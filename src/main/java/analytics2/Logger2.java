package analytics2;

import android.util.Log;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The measurement library's log: each message goes to android.util.Log under the tag "DaltaLix"
 * and to every registered handler.
 */
public abstract class Logger2 {
    /** Messages logged once already, kept by callers that log a message only once. */
    public static final HashSet loggedMessages = new HashSet();

    /** Receivers of every logged message besides android.util.Log; none by default. */
    public static final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<>();

    private static final String TAG = "DaltaLix";

    public interface Handler {
        void log(int priority, String message);
    }

    public static void logVerbose(String message) { log(Log.VERBOSE, message); }

    public static void logDebug(String message) { log(Log.DEBUG, message); }

    public static void logInfo(String message) { log(Log.INFO, message); }

    public static void logWarning(String message) { log(Log.WARN, message); }

    public static void logError(String message) { log(Log.ERROR, message); }

    private static void log(int priority, String message) {
        Log.println(priority, TAG, message);
        for (Handler handler : handlers) {
            handler.log(priority, message);
        }
    }
}
