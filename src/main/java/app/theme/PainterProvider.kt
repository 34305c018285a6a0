package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * Defines the painter provider for the app theme.
 * Provides access to the image painters of the theme.
 */
public interface PainterProvider {
    /**
     * Returns the primary painter.
     *
     * @return A [Painter] instance.
     */
    @Composable
    public fun getPrimaryPainter(): Painter

    /**
     * Returns the secondary painter.
     *
     * @return A [Painter] instance.
     */
    @Composable
    public fun getSecondaryPainter(): Painter
}
