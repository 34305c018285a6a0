/*
 * Provides composable helpers that read the current Glance context or size. They give a size
 * label, the font scale, formatted strings, and an image provider whose URI launcher apps are
 * granted read access to.
 */
package widget

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.appwidget.ImageProvider

@Composable
fun currentSize(): String {
    // Both sides are truncated to whole dp, so 250.7 by 110.2 gives "250x110".
    return "${LocalSize.current.width.value.toInt()}x${LocalSize.current.height.value.toInt()}"
}

@Composable
fun currentFontScale(): Float {
    return LocalContext.current.resources.configuration.fontScale
}

@Composable
fun getImageProvider(uri: Uri): ImageProvider {
    val imageProvider = ImageProvider(uri)

    // grant permissions to all launcher apps
    LocalContext.current.grantUriToHomeApps(uri)

    return imageProvider
}

@Composable
fun stringResource(id: Int, vararg args: Any?): String {
    val context = LocalContext.current
    return context.getString(id, *args)
}
