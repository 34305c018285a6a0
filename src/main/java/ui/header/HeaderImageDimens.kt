/*
 * Fixed header image sizes, added as DesignTokens extensions; the receiver is never read.
 */
package ui.header

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

fun DesignTokens.headerImageLarge(): Dp = 120.dp

fun DesignTokens.headerImageSmall(): Dp = 80.dp
