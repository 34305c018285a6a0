/*
 * Reads the running package's version name and code from the PackageManager once, inside the
 * factory. The private constructor keeps the factory as the only way to build an instance. If the
 * lookup fails, the factory falls back to fixed values.
 */
package de.welmelor.mobile.rating;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The installed app's version name and code, which the rating prompt counts launches against. */
public final class ApplicationRatingInfo {
    private final String applicationVersionName;
    private final int applicationVersionCode;

    private ApplicationRatingInfo(String applicationVersionName, int applicationVersionCode) {
        this.applicationVersionName = applicationVersionName;
        this.applicationVersionCode = applicationVersionCode;
    }

    public static ApplicationRatingInfo createApplicationInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null", so the name field is
            // never null.
            return new ApplicationRatingInfo(String.valueOf(info.versionName), info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Taken when the PackageManager does not know the package. The fallback is the name
            // "none" with code -1.
            return new ApplicationRatingInfo("none", -1);
        }
    }

    public String getApplicationVersionName() {
        return applicationVersionName;
    }

    public int getApplicationVersionCode() {
        return applicationVersionCode;
    }
}
