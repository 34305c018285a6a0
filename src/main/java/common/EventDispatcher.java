package common;

import analytics2.ConfigHelper;
import analytics2.Logger2;
import analytics2.SessionType;

import android.app.Application;

import java.io.File;

import org.json.JSONArray;

/**
 * The measurement session's event cache files under filesDir/daltalix: source holds the collected
 * events, extra the batch being sent (both Files).
 */
public final class EventDispatcher {
    public final Object source;
    public final Object extra;

    public EventDispatcher(Application application) {
        File directory = new File(application.getFilesDir(), "daltalix");
        source = new File(directory, "events.json");
        extra = new File(directory, "sending.json");
    }

    /** The events in the file; an empty list when it is missing or unreadable. */
    public static JSONArray readEvents(File file, SessionType sessionType) {
        try {
            return file.exists() ? new JSONArray(ConfigHelper.readFile(file)) : new JSONArray();
        } catch (Exception e) {
            Logger2.logWarning("<" + sessionType.state + "> Could not read cached events: " + e.getMessage());
            return new JSONArray();
        }
    }
}
