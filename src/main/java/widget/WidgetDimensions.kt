/*
 * Defines fixed widget layout sizes in dp as extension properties on DesignTokens, so they read
 * like the other tokens. Each getter returns a constant and ignores the receiver.
 */
package widget

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

/**
 * The 48 dp touch area is wider than the 16 dp bookmarkIconWidth, leaving 32 dp of extra hit area
 * around the icon.
 */
val DesignTokens.bookmarkIconClickWidth: Dp
    get() = 48.dp

val DesignTokens.teaserImageCornerRadius: Dp
    get() = 3.dp

val DesignTokens.teaserImageWidth: Dp
    get() = 65.dp

val DesignTokens.teaserImageHeight: Dp
    get() = 50.dp

val DesignTokens.teaserSzPlusLabelBaseWidth: Dp
    get() = 30.dp

/**
 * This is the only fractional value here; at a density of 2 it comes to 27 px.
 */
val DesignTokens.teaserSzPlusLabelBaseHeight: Dp
    get() = 13.5f.dp

val DesignTokens.teaserSpacing: Dp
    get() = 12.dp

val DesignTokens.smallSpacing: Dp
    get() = 4.dp

val DesignTokens.bookmarkSpacing: Dp
    get() = 12.dp

val DesignTokens.bookmarkIconWidth: Dp
    get() = 16.dp

val DesignTokens.bookmarkIconHeight: Dp
    get() = 20.dp

val DesignTokens.paddingTop: Dp
    get() = 12.dp

val DesignTokens.paddingBottom: Dp
    get() = 8.dp
