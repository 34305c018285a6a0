/*
 * Wraps Material's Icon so that the default tint comes from the surrounding content colour and
 * alpha.
 */
package app.ui.compose

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Draws an icon tinted with [tint] (the content colour by default).
 */
@Composable
fun renderIcon(
    icon: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
) {
    // With the defaults, a content colour at alpha 1 and a content alpha of 0.6 draw the icon at
    // alpha 0.6.
    Icon(painter = icon, contentDescription = contentDescription, modifier = modifier, tint = tint)
}
