package app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import app.theme.LocalScaling

/**
 * Scales the text size by the theme's font scale.
 * Unspecified sizes are returned unchanged.
 */
@Composable
fun TextUnit.applyScaling(): TextUnit {
    // Multiplying Unspecified would throw.
    if (this == TextUnit.Unspecified) return this
    val scaleFactor = LocalScaling.current.scale
    return this * scaleFactor
}
