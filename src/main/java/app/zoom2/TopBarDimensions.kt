/*
 * Fixed 115 dp height, which TopBarOverlay uses for its gradient scrim.
 */
package app.zoom2

import app.data.DesignTokens
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val DesignTokens.topBarHeight: Dp
    get() = 115.dp
