package analytics2;

/**
 * Logs each event the session files for dispatch.
 */
public abstract class Logger {
    public static void logFailure(SessionType sessionType, EventItem eventItem) {
        Logger2.logDebug("<" + sessionType.state + "> Event filed for dispatch: " + eventItem.d);
    }
}
