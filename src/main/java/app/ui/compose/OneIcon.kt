package app.ui.compose

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.ui.extensions.intrinsicScaledSize

/**
 * Creates an intrinsic sized Icon component with given [painter], a11y semantics given by
 * [contentDescription] and content color alpha ([LocalContentAlpha]) applied if [painter]
 * is tinted with [LocalContentColor].
 * This component does not provide any theme.
 *
 * @param painter [Painter] to draw
 * @param contentDescription text used by accessibility services to describe what this icon
 * represents. This should always be provided unless this icon is used for decorative purposes, and
 * does not represent a meaningful action that a user can take. This text should be localized, such
 * as by using [androidx.compose.ui.res.stringResource] or similar.
 * @param modifier optional [Modifier] for this Icon
 * @param intrinsicSize `true` if intrinsic sized image should be applied
 * @param tint tint to be applied to [painter]. If Color.Unspecified is provided, then no tint is applied
 */
@Composable
internal fun OneIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    intrinsicSize: Boolean = true,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
) {
    // When intrinsicSize is false, only the caller's modifier sets the size, and the Material Icon
    // falls back to its own default size if that modifier gives none. The default tint is read
    // from the composition locals at the call site, so it follows the surrounding content color
    // and alpha.
    Icon(painter = painter,
        contentDescription = contentDescription,
        modifier = if (intrinsicSize) modifier.intrinsicScaledSize(painter) else modifier,
        tint = tint)
}
