/*
 * Supplies a drawable resource as the primary painter and a solid-color painter as the secondary
 * one.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.R

object SzImages : PainterProvider {
    @Composable
    override fun getPrimaryPainter(): Painter = painterResource(id = R.drawable.sz_logo_message)
    /**
     * The color comes from the current theme, so this runs only during composition.
     */
    @Composable
    override fun getSecondaryPainter(): Painter =
        ColorPainter(OneTheme.colors.secondaryIcon)
}
