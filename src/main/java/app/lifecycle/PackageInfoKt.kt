/*
 * Reads this app's own PackageInfo with no flags, choosing the overload that fits the running
 * Android version.
 */
package app.lifecycle

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

@Throws(PackageManager.NameNotFoundException::class)
fun Context.getPackageInfo2(): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        /**
         * Android 13 and later take PackageInfoFlags instead of the int-flags overload;
         * NameNotFoundException reaches the caller either way.
         */
        packageManager.getPackageInfo(
            packageName,
            PackageManager.PackageInfoFlags.of(0)
        )
    else packageManager.getPackageInfo(packageName, 0)
