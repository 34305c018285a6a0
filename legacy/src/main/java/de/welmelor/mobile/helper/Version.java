package de.welmelor.mobile.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import de.welmelor.mobile.SZdeApplication;

import java.util.regex.Pattern;

/**
 *  This class represents a software version. It provides some utilities to get
 *  the version of the currently running app, as well as comparing versions of different app
 *  instances.
 *
 *  The version consists of numeric parts separated by dots '.', e.g.:
 *
 *  <pre>major.minor.punch</pre>
 */
public class Version implements Comparable<Version> {
    /**
     * Used by currentAppVersion when the app's package info can't be read.
     */
    public static final String DEFAULT_VERSION_STRING = "0.0";
    public static final int VERSION_EQ = 0;
    public static final int VERSION_GT = 1;
    public static final int VERSION_LT = -1;

    private String version;

    /**
     * Creates a new version.
     * @param version a version string 'major.minor.punch'
     */
    public Version(@NonNull String version) {
        this.version = version;
    }

    /**
     * Gets the version string of the currently running app.
     * @return a version string of the running app
     */
    @NonNull
    public static Version currentAppVersion() {
        PackageInfo pInfo;
        Version version;
        Context appContext = SZdeApplication.getAppContext();
        try {
            String packageName = appContext.getPackageName();
            pInfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
            String versionString = pInfo.versionName;
            version = new Version(versionString);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VERSION", "Error dtermining app version: " + e.toString());
            // This falls back to "0.0" when the package can't be found, so callers always get a
            // Version.
            version = new Version(DEFAULT_VERSION_STRING);
        }
        return version;
    }

    /**
     * Compares two versions.
     * @param another another version
     * @return VERSION_GT, VERSION_EQ or VERSION_LT
     */
    public int compareTo(@NonNull Version another) {
        // Equal comparison?
        if (this.version.equals(another.version)) {
            // Identical strings return before any parsing.
            return 0;
        }
        // This splits on a literal dot, and split drops trailing empty parts.
        Pattern p = Pattern.compile("\\.");
        String[] version1 = p.split(this.version);
        String[] version2 = p.split(another.version);

        int result = VERSION_EQ;
        // Parts are compared as numbers, so "1.10" is greater than "1.9". A part that isn't an
        // integer makes Integer.parseInt throw NumberFormatException.
        for (int i = 0; i < version1.length && i < version2.length; i++) {
            int i1 = Integer.parseInt(version1[i]);
            int i2 = Integer.parseInt(version2[i]);
            if (i1 > i2) {
                result = VERSION_GT;
                break;
            } else if (i1 < i2) {
                result = VERSION_LT;
                break;
            }
        }
        // When all shared parts match, the version with more parts wins, so "1.0.0" is greater
        // than "1.0". "1.0" and "1.00" compare equal.
        if (result == VERSION_EQ) {
            if (version1.length > version2.length) {
                result = VERSION_GT;
            } else if (version1.length < version2.length) {
                result = VERSION_LT;
            }
        }

        return result;
    }

    /**
     * Gets the version string.
     * @return the version string
     */
    @NonNull
    @Override
    public String toString() {
        return version;
    }

    /**
     * Gets the version string with the format
     *      major_minor
     *  to be used in advertisement calls.
     * @return the advertisement version
     */
    @NonNull
    public String getAdVersionString() {
        Pattern p = Pattern.compile("\\.");
        String[] versions = p.split(this.version);

        String versionString;
        // Only the first two parts are used: "2.5.1" gives "2_5" and "3" gives "3_0". A missing
        // minor part becomes 0.
        switch (versions.length) {
            case 0:
                versionString = "0_0";
                break;
            case 1:
                versionString = versions[0] + "_0";
                break;
            default:
                // two or more parts
                versionString = versions[0] + "_" + versions[1];
        }

        return versionString;
    }
}
