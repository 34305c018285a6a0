package analytics2;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * File, network and config helpers of the measurement library. Files live under
 * filesDir/daltalix; a saved config gets a checksum file beside it (name + ".sha256").
 */
public abstract class ConfigHelper {

    /** True when value has any of the given flag bits. */
    public static boolean containsFlag(int[] flags, int value) {
        for (int flag : flags) {
            if ((value & flag) != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.ETHERNET;
            default:
                return NetworkType.OTHER;
        }
    }

    public static boolean isConnected(Context context) {
        return getNetworkType(context) != NetworkType.NONE;
    }

    /** The entries of first, then those of second. */
    public static JSONArray mergeArrays(JSONArray first, JSONArray second) {
        JSONArray merged = new JSONArray();
        for (JSONArray array : new JSONArray[]{first, second}) {
            for (int i = 0; array != null && i < array.length(); i++) {
                merged.put(array.opt(i));
            }
        }
        return merged;
    }

    /** Keeps the events whose "time" (seconds) is at most maxAgeSeconds old; events without one stay. */
    public static JSONArray filterRecentEntries(JSONArray events, int maxAgeSeconds) {
        long now = System.currentTimeMillis() / 1000L;
        JSONArray recent = new JSONArray();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            if (event == null || !event.has("time") || now - event.optLong("time") <= maxAgeSeconds) {
                recent.put(events.opt(i));
            }
        }
        return recent;
    }

    public static void writeToFile(File file, String content) {
        File directory = file.getParentFile();
        if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger2.logWarning("Could not write " + file.getName() + ": " + e.getMessage());
        }
    }

    public static String readFile(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        }
    }

    /** Writes the content and its checksum file. */
    public static void saveFile(File file, String content) {
        writeToFile(file, content);
        writeToFile(checksumFile(file), checksum(content));
    }

    /** True when the checksum file beside the file holds the content's checksum. */
    public static boolean verifyChecksum(File file, String content) {
        try {
            return checksum(content).equals(readFile(checksumFile(file)).trim());
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the file and its checksum file. */
    public static void deleteConfigFiles(File file) {
        file.delete();
        checksumFile(file).delete();
    }

    /** "szm_" or "oewa_": the prefix of each file and resource of one session type. */
    public static String getFilePrefix(SessionType sessionType) {
        return sessionType.state.toLowerCase(java.util.Locale.ROOT) + "_";
    }

    /** The session type's config: the stored one, else the bundled default. */
    public static RemoteConfig fetchConfig(Application application, SessionType sessionType) {
        return RemoteConfig.load(application, sessionType);
    }

    /** Stores when the session type's config expires (read back as the time of its next update). */
    public static void writeExpiryDate(Application application, Date expiry, SessionType sessionType) {
        application.getSharedPreferences("daltalix", Context.MODE_PRIVATE).edit()
                .putLong(getFilePrefix(sessionType) + "config_expiry", expiry.getTime()).apply();
    }

    private static File checksumFile(File file) {
        return new File(file.getParentFile(), file.getName() + ".sha256");
    }

    private static String checksum(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
