/*
 * Exposes a fixed 48 dp play/pause control size; the receiver is unused.
 */
package media.pip

import androidx.compose.ui.unit.dp
import app.data.DesignTokens

fun DesignTokens.videoPlayPauseSize() = 48.dp
