/*
 * Grants read access to a URI to the package of each activity that answers the home intent. This
 * lets launchers that draw the widget load content from that URI.
 */
package widget

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 *  Grants read permission to home apps to access the [uri].
 */
fun Context.grantUriToHomeApps(uri: Uri) {
    val pm = packageManager
    val homeIntent = Intent(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_HOME)
    }
    val infos = pm.queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY)
    infos.forEach { info ->
        info?.activityInfo?.packageName?.let { pkg ->
            grantUriPermission(pkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
}
