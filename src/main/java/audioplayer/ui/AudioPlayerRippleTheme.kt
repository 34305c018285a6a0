@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package audioplayer.ui

import app.theme.OneTheme
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable

/**
 * Ripple color uses the accent as on a light theme, while alpha follows the current content color
 * and theme.
 */
@Composable
fun audioPlayerRippleConfiguration(): RippleConfiguration {
    return RippleConfiguration(
        color = OneTheme.colors.accent,
        // The alphas Material gives dark content on a light theme (pressed, focused, dragged, hovered).
        rippleAlpha = RippleAlpha(0.12f, 0.12f, 0.16f, 0.04f)
    )
}
