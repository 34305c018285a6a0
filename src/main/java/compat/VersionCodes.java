/*
 * Reads the package's version code as a long from PackageInfo.
 */
package compat;

import android.content.pm.PackageInfo;

public abstract class VersionCodes {
    public static long longVersionCode(final PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }
}
