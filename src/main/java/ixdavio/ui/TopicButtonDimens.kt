/*
 * Adds a fixed 4 dp corner radius for the follow button to DesignTokens.
 */
package ixdavio.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

val DesignTokens.followTopicButtonRadius: Dp
    get() = 4.dp
