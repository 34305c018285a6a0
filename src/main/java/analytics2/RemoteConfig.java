/*
 * Holds a parsed JSON configuration for one session type. It loads it from, or saves it to, a
 * "<prefix>config.dat" file in the app's "daltalix" files directory. load first tries the stored
 * file, which must pass ConfigHelper.verifyChecksum. If that fails, it falls back to a bundled raw
 * resource. The constructor reads settings from the "configuration" object with defaults, and for
 * SZM it requires a "tcf" object with "vendors", which getVendors and isAutomaticProcess read. The
 * raw JSON is kept so that save and toString reproduce it.
 */
package analytics2;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class RemoteConfig {

    public final Long ttl;

    public final int cacheDuration;

    public final boolean offlineMode;

    public final int maxBulkEvents;

    public final boolean hashing;

    public final JSONObject activeEvents;

    public final String configVersion;

    public final JSONObject tcf;

    public final JSONObject json;

    /**
     * Throws JSONException when "configuration" is missing, or for SZM when "tcf" is missing or
     * lacks "vendors". Other keys fall back to defaults: a missing "hashing" reads 0 and is stored
     * as false, and a missing "cache" gives 86400. ttl comes from the top-level "configTtl", not
     * from "configuration".
     */
    public RemoteConfig(JSONObject json, SessionType sessionType) throws JSONException {
        this.json = json;
        final String privacyType = SessionDefaults.defaultPrivacyType;

        final boolean isSzm = sessionType == SessionType.SZM;

        json.optString("formatVersion", "1.0.0");
        ttl = json.optLong("configTtl", 86400);

        json.toString();

        JSONObject config = json.getJSONObject("configuration");

        final String configVersion = config.optString("configVersion", "1.0");
        config.optString("privacySetting", privacyType);

        final int hashing = config.optInt("hashing", 0);
        final int cacheDuration = config.optInt("cache", 86400);
        final int maxBulkEvents = config.optInt("maxBulkEvents", 50);

        // A missing or non-object "activeEvents" becomes an empty object, so the field is never
        // null.
        JSONObject activeEvents = config.optJSONObject("activeEvents");
        if (activeEvents == null) {
            activeEvents = new JSONObject();
        }

        JSONObject tcf = null;

        // tcf stays null for OEWA, and isAutomaticProcess then returns false.
        if (sessionType == SessionType.SZM) {
            tcf = config.getJSONObject("tcf");

            if (!tcf.has("vendors")) {
                throw new JSONException("TCF vendors are missing in SZM configuration");
            }
        }

        // If the key is absent, offlineMode defaults to true for SZM and false for OEWA.
        final boolean offlineMode = config.optBoolean("offlineMode", isSzm);

        this.configVersion = configVersion;
        this.cacheDuration = cacheDuration;
        this.maxBulkEvents = maxBulkEvents;
        this.hashing = hashing != 0;
        this.activeEvents = activeEvents;
        this.offlineMode = offlineMode;
        this.tcf = tcf;
    }

    /**
     * The "\A" delimiter matches only at the start of the input, so next() returns the whole
     * stream; an empty stream makes next() throw NoSuchElementException. The top-level value must
     * be a JSON object for the cast to succeed.
     */
    public static RemoteConfig fromStream(InputStream inputStream, SessionType sessionType) throws JSONException {
        String content = new Scanner(inputStream).useDelimiter("\\A").next();

        JSONTokener tokener = new JSONTokener(content);
        JSONObject json = (JSONObject) tokener.nextValue();

        try {
            inputStream.close();
        } catch (Exception ex) {
            ex.toString();
        }

        return new RemoteConfig(json, sessionType);
    }


    /**
     * Deletes the stored configuration for the specified session type.
     */
    static public void clearCache(Application application, SessionType sessionType) {
        // Builds the same path that save and loadFromFile use, and deletes only when the directory
        // exists.
        File directory = new File(application.getFilesDir(), "daltalix");
        if (directory.exists()) {
            File configFile = new File(directory, ConfigHelper.getFilePrefix(sessionType).concat("config.dat"));
            ConfigHelper.deleteConfigFiles(configFile);
        }
    }


    /**
     * Loads the configuration from a local file, if available.
     */
    public static RemoteConfig loadFromFile(Context context, SessionType sessionType) throws FileNotFoundException {
        // Every failure, such as a missing file, a failed checksum, a parse error or a constructor
        // error, ends in FileNotFoundException, so load handles them all the same way.
        File directory = new File(context.getFilesDir(), "daltalix");

        FileInputStream inputStream = null;
        try {
            File configFile = new File(directory, ConfigHelper.getFilePrefix(sessionType).concat("config.dat"));

            inputStream = new FileInputStream(configFile);

            String content = new Scanner(inputStream).useDelimiter("\\A").next();

            JSONTokener tokener = new JSONTokener(content);
            JSONObject json = (JSONObject) tokener.nextValue();

            // The checksum is checked against the file and its content before a RemoteConfig is
            // built; on a mismatch the code falls through to the final throw.
            if (content.length() > 0) {
                boolean succeeded = ConfigHelper.verifyChecksum(configFile, content);
                if (!succeeded) {
                    configFile.getName();
                } else {
                    try {
                        return new RemoteConfig(json, sessionType);
                    } catch (Exception ex) {
                        ex.toString();
                        configFile.getName();
                        ex.getMessage();
                    }
                }
            }
        } catch (FileNotFoundException ex) {
            // No stored configuration; reported below
        } catch (Exception ex) {
            ex.toString();
            ex.getMessage();
        } finally {
            // The finally block closes the stream on every path, including the early return of a
            // built config.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.toString();
                }
            }
        }

        throw new FileNotFoundException();
    }

    /**
     * Loads and parses the default configuration file.
     *
     * @return RemoteConfig instance represented by the default configuration file
     */
    public static RemoteConfig loadFromResource(Context context, SessionType sessionType) {
        try {
            // getResourceId returns 0 when no resource matches, and openRawResource then throws;
            // the catch below absorbs that and any parse error.
            int resourceId = getResourceId(context, sessionType);

            InputStream stream = context.getResources().openRawResource(resourceId);

            return fromStream(stream, sessionType);
        } catch (Exception ex) {
            // Ignore
        }

        // An empty object has no "configuration" key, so the constructor throws here and null is
        // returned; callers of load can receive null.
        try {
            return new RemoteConfig(new JSONObject(), sessionType);
        } catch (JSONException ex) {
            ex.getMessage();
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The stored file takes priority, and the bundled resource is used only when loadFromFile
     * throws.
     */
    public static RemoteConfig load(Context context, SessionType sessionType) {
        try {
            return RemoteConfig.loadFromFile(context, sessionType);
        } catch (Exception ex) {
            // Fall back to the bundled default configuration
        }
        return RemoteConfig.loadFromResource(context, sessionType);
    }


    /**
     * Retrieves the resource ID of the default configuration file.
     */
    public static int getResourceId(Context context, SessionType sessionType) {
        // The same prefix names the stored file, so each session type has its own file and its own
        // bundled resource.
        String filePrefix = ConfigHelper.getFilePrefix(sessionType);
        String packageName = context.getPackageName();
        // Looks up "<package>:raw/<prefix>daltalix_lib_config"; getIdentifier returns 0 when no
        // such resource exists.
        return context.getResources().getIdentifier(packageName + ":raw/" + filePrefix + "daltalix_lib_config", null, null);
    }

    /**
     * Collects the integers in tcf's "vendors" array and returns an empty list when the array is
     * missing. A non-integer entry stops the loop: [1, 2, "x", 4] gives [1, 2].
     */
    public final ArrayList getVendors() {
        ArrayList<Integer> vendors = new ArrayList<>();
        JSONArray values = tcf.optJSONArray("vendors");

        if (values == null) return vendors;

        try {
            for (int i = 0; i < values.length(); i++) {
                vendors.add(values.getInt(i));
            }
        } catch (JSONException ex) {
            ex.toString();
            ex.getMessage();
        }
        return vendors;
    }

    /**
     * Creates the directory if needed and writes json.toString() through ConfigHelper.saveFile to
     * the path that loadFromFile reads.
     */
    public final void save(Application application, SessionType sessionType) {
        File directory = new File(application.getFilesDir(), "daltalix");
        if (!directory.exists())
            directory.mkdirs();

        File configFile = new File(directory, ConfigHelper.getFilePrefix(sessionType).concat("config.dat"));

        if (json == null) {
            configFile.getName();
        } else {
            String content = json.toString();
            ConfigHelper.saveFile(configFile, content);
        }
    }

    /**
     * Returns false when there is no tcf or when "automaticProcess" is missing or cannot be read
     * as a boolean.
     */
    public final boolean isAutomaticProcess() {
        if (tcf == null) {
            return false;
        }

        try {
            return tcf.getBoolean("automaticProcess");
        } catch (JSONException ex) {
            ex.toString();
            ex.getMessage();
            return false;
        }
    }

    @Override
    public final String toString() {
        return json.toString();
    }
}
