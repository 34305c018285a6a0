/*
 * Returns a fixed 50 dp base width for any DesignTokens receiver.
 */
package playback2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

fun DesignTokens.defaultWidth(): Dp =
    50.dp
