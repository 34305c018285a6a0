/*
 * Assembles one JSON object section by section. Each add method puts a nested object (library,
 * app, device, user) or the events array under its own key of the shared request. Calling a method
 * again replaces its key, and the caller reads the public request field once the sections it needs
 * are in.
 */
package request;

import analytics2.Session;
import analytics2.SessionType;
import analytics2.TrackingSession;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON request that sends a batch of events to the measurement server: the library
 * and offer, the app, the device, the user's locale and the events. EventDispatchTask adds the
 * protocol version.
 */
public final class RequestBuilder {
    /**
     * Declared as Object but always holds this JSONObject; json() casts it back.
     */
    public final Object request = new JSONObject();
    private final Application application;
    private final SessionType sessionType;

    public RequestBuilder(Application application, SessionType sessionType) {
        this.application = application;
        this.sessionType = sessionType;
    }

    private JSONObject json() {
        return (JSONObject) request;
    }

    public void addBaseInfo() throws JSONException {
        // Looks up the tracker of this session type; when there is none, the null checks below
        // keep the lookups from failing.
        Session session = TrackingSession.getSession(sessionType).tracker;
        JSONObject library = new JSONObject();
        library.put("sessionType", sessionType.state);
        // JSONObject.put with a null value removes the key, so without a tracker or vendor list
        // these keys are left out entirely.
        library.put("offerIdentifier", session == null ? null : session.clientId);
        library.put("privacySetting", session == null || session.vendorList == null ? null : session.vendorList.privacyType);
        json().put("library", library);
    }

    public void addAppInfo() throws JSONException {
        JSONObject app = new JSONObject();
        app.put("packageName", application.getPackageName());
        try {
            // Flag 0 asks for no extra package details. A NameNotFoundException or any other
            // exception falls to the catch.
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            app.put("versionName", info.versionName);
        } catch (Exception e) {
            // JSONObject.NULL keeps the key with a JSON null value, unlike a plain null, which
            // would drop it.
            app.put("versionName", JSONObject.NULL);
        }
        json().put("app", app);
    }

    public void addDeviceInfo() throws JSONException {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        JSONObject device = new JSONObject();
        device.put("os", "android");
        device.put("osVersion", Build.VERSION.RELEASE);
        device.put("model", Build.MODEL);
        // Width and height in pixels joined by an x, such as 1080x2400.
        device.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        json().put("device", device);
    }

    public void addUserInfo() throws JSONException {
        JSONObject user = new JSONObject();
        user.put("language", Locale.getDefault().getLanguage());
        user.put("country", Locale.getDefault().getCountry());
        json().put("user", user);
    }

    public void addEvents(JSONArray events) throws JSONException {
        // Replaces any events array added before on this builder.
        json().put("events", events);
    }
}
