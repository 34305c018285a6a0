/*
 * Builds a clickable icon button from either a drawable resource or an ImageVector. Both public
 * overloads turn their source into a Painter and pass every other argument unchanged to one
 * private implementation. That implementation puts an Icon inside an IconButton, picks the tint
 * from the enabled flag, and pads the icon only when a padding is given.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.theme.OneTheme

@Composable
fun OneActionIcon(
    @DrawableRes iconRes: Int,
    contentDescription: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tint: Color = OneTheme.colors.iconTint,
    disabledTint: Color = OneTheme.colors.iconTintDisabled,
    padding: Dp? = null,
    onClick: () -> Unit
) {
    OneActionIconImpl(
        painter = painterResource(iconRes),
        contentDescription = contentDescription,
        enabled = enabled,
        tint = tint,
        disabledTint = disabledTint,
        modifier = modifier,
        padding = padding,
        onClick = onClick,
    )
}

@Composable
fun OneActionIcon(
    imageVector: ImageVector,
    contentDescription: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tint: Color = OneTheme.colors.iconTint,
    disabledTint: Color = OneTheme.colors.iconTintDisabled,
    padding: Dp? = null,
    onClick: () -> Unit
) {
    OneActionIconImpl(
        painter = rememberVectorPainter(imageVector),
        contentDescription = contentDescription,
        enabled = enabled,
        tint = tint,
        disabledTint = disabledTint,
        modifier = modifier,
        padding = padding,
        onClick = onClick,
    )
}

@Composable
private fun OneActionIconImpl(
    painter: Painter,
    contentDescription: String,
    enabled: Boolean,
    tint: Color,
    disabledTint: Color,
    modifier: Modifier,
    padding: Dp? = null,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
    ) {
        // The same enabled flag also blocks clicks on the IconButton, so the disabled tint always
        // appears together with the inert state.
        val resolvedTint = if (enabled) tint else disabledTint
        // Padding is applied to the Icon inside the button and not to the button's own modifier,
        // and a null padding leaves the icon modifier empty.
        val contentModifier = Modifier.then(
            if (padding != null) Modifier.padding(padding) else Modifier
        )
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = contentModifier,
            tint = resolvedTint,
        )
    }
}
