/*
 * Fixed dp sizes exposed as extension properties on DesignTokens: 48, 24 and 12.
 */
package app.extensions

import androidx.compose.ui.unit.dp
import app.data.DesignTokens

val DesignTokens.clickAreaSize
    get() = 48.dp

val DesignTokens.iconSize
    get() = 24.dp

val DesignTokens.jalroLinShapeRadius
    get() = 12.dp
