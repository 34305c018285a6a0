@file:OptIn(ExperimentalMaterialApi::class)

package app.ui.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import app.theme.OneTheme

@Composable
fun oneDefaultRippleConfiguration(): RippleConfiguration {
    // Unspecified colour and alpha: the ripple derives both from the current content colour and
    // theme lightness.
    return RippleConfiguration()
}

@Composable
fun oneBrandRippleConfiguration(): RippleConfiguration {
    val color = OneTheme.colors.brand

    // Only the colour follows the brand; the alpha keeps the material default.
    return RippleConfiguration(color = color)
}
