/*
 * Supplies the top bar scrim brush: black at 30% opacity at the top, fading to fully transparent
 * below.
 */
package app.zoom2

import app.data.ColorScheme
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal val ColorScheme.topBarBackground: Brush
    get() = Brush.verticalGradient(
        listOf(
            Color.Black.copy(alpha = 0.3f),
            Color.Transparent
        )
    )
