/*
 * Draws a painter as an image sized by intrinsicScaledSize, which is added after the caller's
 * modifier.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.ui.extensions.intrinsicScaledSize

@Composable
internal fun OneIconImage(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier
) {
    // No tint is passed, so unlike OneIcon the painter keeps its own colors.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier.intrinsicScaledSize(painter)
    )
}
