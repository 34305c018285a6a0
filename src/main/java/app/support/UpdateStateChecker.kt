/*
 * Tells whether the app has never been updated since install by comparing the package's first
 * install and last update times. A failed package lookup counts as fresh.
 */
package app.support

import android.content.Context
import android.content.pm.PackageManager
import app.lifecycle.getPackageInfo2

class UpdateStateChecker(private val context: Context) {

    val isFreshInstall: Boolean
        get() =
            try {
                context.getPackageInfo2().firstInstallTime == context.getPackageInfo2().lastUpdateTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                true
            }

}
