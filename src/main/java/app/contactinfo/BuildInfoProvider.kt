/*
 * Exposes the device manufacturer, model and OS release, read from android.os.Build on each
 * access.
 */
package app.contactinfo

import android.os.Build

class BuildInfoProvider {
    val manufacturer: String
        get() = Build.MANUFACTURER

    val model: String
        get() = Build.MODEL

    val versionRelease: String
        get() = Build.VERSION.RELEASE
}
