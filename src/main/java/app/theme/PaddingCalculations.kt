package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Returns the default content padding of a screen depending on the screen width.
 *
 * Most of the screens have a margin or padding for the content at the edges. This
 * is calculated depending on the screen size of the device and scaled by a factor. This function
 * calculates this padding according to this.
 * */
@Composable
fun defaultContentPadding() : Dp {
    // Read from the current configuration, so the padding is recomputed when the width changes,
    // e.g. on rotation.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // With a 400dp width and a factor of 0.05, this gives 20.dp.
    return (screenWidthDp * OneTheme.dimensions.contentPaddingInPerc).dp
}
