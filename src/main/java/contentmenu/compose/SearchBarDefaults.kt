/*
 * Supplies the search bar's corner radius, elevation and stroke width as fixed Dp values attached
 * to DesignTokens.
 */
package contentmenu.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

/**
 * Dimensions of the SearchBarButton.
 */
val DesignTokens.searchBarCornerRadius: Dp
    get() = 2.dp

/**
 * At zero elevation the surface casts no shadow, so the 2 dp border alone outlines the bar.
 */
val DesignTokens.searchBarElevation: Dp
    get() = 0.dp

val DesignTokens.searchBarStrokeWidth: Dp
    get() = 2.dp
