/*
 * Decides whether picture-in-picture can be used: the device must report the feature and the app
 * op must be allowed.
 */
package media.pip

import android.app.AppOpsManager
import android.content.Context
import android.os.Build

private fun Context.isPipAppOpsAllowed(): Boolean {
    // A null manager makes either comparison below null == MODE_ALLOWED, which is false.
    val appOpsManager = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q onward, unsafeCheckOpNoThrow replaces the deprecated checkOpNoThrow.
            appOpsManager?.let {
                it.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    android.os.Process.myUid(),
                    packageName
                )
            } == AppOpsManager.MODE_ALLOWED
        } else {
            appOpsManager?.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                android.os.Process.myUid(),
                packageName
            ) == AppOpsManager.MODE_ALLOWED
        }
    } else {
        false
    }
}

/**
 * Below Android O this returns false without querying the package manager.
 */
fun Context.hasPipFeature(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.hasSystemFeature("android.software.picture_in_picture")

fun Context.isPipAvailable(): Boolean =
    hasPipFeature() && isPipAppOpsAllowed()
