/*
 * Supplies fixed Dp sizes as extension properties on DesignTokens; each getter ignores its
 * receiver and returns a constant.
 */
package app.navigation.convert

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

val DesignTokens.topAppBarHeight: Dp
    get() = 56.dp

val DesignTokens.horizontalPagerErrorViewMinHeight: Dp
    get() = 500.dp

val DesignTokens.bottomBarElevation: Dp
    get() = 10.dp
