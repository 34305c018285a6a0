package analytics2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event as the session files it: b is its type (the key of the config's activeEvents), c its
 * state, d the JSON sent for it (type, state, category, comment, time in seconds, and in SZM the
 * consent string and processing status).
 */
public final class EventItem {
    public final Object b;
    public final Object c;
    public final Object d;

    public EventItem(Event2 event, String consent, ProcessingStatus processingStatus) {
        b = event.getType();
        c = event.state;
        JSONObject json = new JSONObject();
        try {
            json.put("type", event.getType());
            json.put("state", event.state);
            json.putOpt("category", event.category);
            json.putOpt("comment", event.comment);
            json.putOpt("parameter", event.parameters == null ? null : new JSONObject(event.parameters));
            json.put("time", System.currentTimeMillis() / 1000L);
            json.putOpt("consent", consent);
            json.putOpt("status", processingStatus == null ? null : processingStatus.name());
        } catch (JSONException e) {
            Logger2.logWarning("Could not build event: " + e.getMessage());
        }
        d = json;
    }
}
