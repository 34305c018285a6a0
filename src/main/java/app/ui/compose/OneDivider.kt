/*
 * Draws a Material divider in the theme's divider colour with a 1 dp default thickness; the caller
 * can override both.
 */
package app.ui.compose

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.OneTheme

@Composable
fun OneDivider(
    modifier: Modifier = Modifier,
    color: Color = OneTheme.colors.divider,
    thickness: Dp = 1.dp,
) {
    Divider(
        modifier = modifier,
        thickness = thickness,
        color = color,
    )
}
