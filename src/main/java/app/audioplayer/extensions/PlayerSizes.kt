/*
 * Fixed Dp sizes for player controls, exposed as DesignTokens extensions; the episode and sticky
 * play/pause sizes are both 34.dp.
 */
package app.audioplayer.extensions

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

fun DesignTokens.inlinePlayPauseSize(): Dp = 48.dp

fun DesignTokens.episodeProgressBarWidth(): Dp = 80.dp

fun DesignTokens.episodePlayPauseSize(): Dp = 34.dp

fun DesignTokens.stickyPlayPauseSize(): Dp = 34.dp
