/*
 * Adds fixed layout measurements to DesignTokens as extension properties. Most are constants,
 * contentWidth is derived from the padding fraction, and two properties reuse existing token
 * values.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

/**
 * Extension properties for [DesignTokens].
 */

val DesignTokens.buttonTextPaddingHorizontal: Dp
    get() = 8.dp

val DesignTokens.scrollableTabRowIndicatorHeight: Dp
    get() = 4.dp

val DesignTokens.elevation: Dp
    get() = 2.dp

val DesignTokens.defaultIconSize: Dp
    get() = 24.dp

val DesignTokens.errorTitlePaddingHorizontal: Dp
    get() = 23.dp

val DesignTokens.errorSubtitlePaddingHorizontal: Dp
    get() = 13.dp

val DesignTokens.errorSubtitlePaddingTop: Dp
    get() = 5.dp

/**
 * Shared content-area metrics used by layout code.
 */
val DesignTokens.contentPaddingInPerc: Float
    get() = 0.05f

/**
 * Fraction of the available width: with 0.05 padding on each side, 1 − 0.05 × 2 = 0.9.
 */
val DesignTokens.contentWidth: Float
    get() = 1f - contentPaddingInPerc * 2f

val DesignTokens.minClickHeight: Dp
    get() = 48.dp

val DesignTokens.bottomContentPadding: Dp
    get() = bottomPadding

val DesignTokens.selectionDialogCornerRadius: Dp
    get() = dialogCornerRadius
