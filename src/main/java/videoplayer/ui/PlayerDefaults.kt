/*
 * Fixed player dimensions declared as DesignTokens extensions; none of them read the receiver, so
 * they return constants.
 */
package videoplayer.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

fun DesignTokens.pipIconSize(): Dp = 50.dp

fun DesignTokens.defaultMargin(): Dp = 10.dp

fun DesignTokens.defaultVideoPreviewImageAspectRatio(): Float = 16f / 9f
