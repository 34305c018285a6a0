package screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.IntSize
import app.extensions.dpToPixelsInt

/**
 * The current window size in pixels, from the configuration's screen size.
 */
@Composable
fun currentWindowSize(): IntSize {
    val configuration = LocalConfiguration.current
    return IntSize(configuration.screenWidthDp.dpToPixelsInt(), configuration.screenHeightDp.dpToPixelsInt())
}
