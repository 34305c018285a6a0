package app.ui.compose

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.OneTheme

@Composable
fun oneDefaultRippleConfiguration(): RippleConfiguration {
    // Derived from the current content colour and theme lightness.
    return RippleConfiguration(
        color = RippleTheme.defaultRippleColor(LocalContentColor.current, MaterialTheme.colors.isLight),
        rippleAlpha = RippleTheme.defaultRippleAlpha(LocalContentColor.current, MaterialTheme.colors.isLight)
    )
}

@Composable
fun oneBrandRippleConfiguration(): RippleConfiguration {
    val color = OneTheme.colors.brand

    // Only the colour follows the brand. The alpha is computed as for black content, so it doesn't
    // change with the brand colour.
    return RippleConfiguration(
        color = RippleTheme.defaultRippleColor(color, MaterialTheme.colors.isLight),
        rippleAlpha = RippleTheme.defaultRippleAlpha(Color.Black, MaterialTheme.colors.isLight)
    )
}
