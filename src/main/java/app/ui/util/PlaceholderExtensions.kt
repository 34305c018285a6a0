/*
 * Gives every DesignTokens the same fixed 200 dp placeholder height.
 */
package app.ui.util

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

fun DesignTokens.defaultPlaceholderHeight(): Dp = 200.dp
