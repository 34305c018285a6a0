package audioplayer.ui

import app.theme.OneTheme
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable

/**
 * Ripple color uses the accent as on a light theme, while alpha follows the current content color
 * and theme.
 */
@Composable
fun audioPlayerRippleConfiguration(): RippleConfiguration {
    return RippleConfiguration(
        color = RippleTheme.defaultRippleColor(OneTheme.colors.accent, lightTheme = true),
        rippleAlpha = RippleTheme.defaultRippleAlpha(LocalContentColor.current, MaterialTheme.colors.isLight)
    )
}
