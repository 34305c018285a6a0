package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.data.ColorScheme
import app.data.DesignTokens
import app.data.EntryProvider
import app.scaling.Scaling

/**
 * Provides access to theme colors, typography, dimensions, scaling, images and span styles.
 */
public object OneTheme {
    /**
     * Retrieves the current color scheme for the UI.
     */
    public val colors: ColorScheme
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    /**
     * Retrieves the current type scale configuration.
     *
     * @return The [EntryProvider] representing the current type scale.
     */
    public val typography: EntryProvider
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current

    /**
     * Retrieves the dimensions solution from the current configuration.
     */
    public val dimensions: DesignTokens
        /**
         * Readers recompose when a different DesignTokens is provided above them.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalDimensions.current

    /**
     * Retrieves the current scaling.
     *
     * @return The [Scaling] representing the current scaling configuration.
     */
    public val scaling: Scaling
        /**
         * DefaultScalingProvider supplies Scaling.default here for the content it wraps.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalScaling.current

    /**
     * Retrieves the current image collection.
     *
     * @return The [PainterProvider] representing the current images.
     */
    public val images: PainterProvider
        /**
         * Like the other getters, this must be called from composable code.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalImages.current

    /**
     * Retrieves the current span styles collection.
     *
     * @return The [SpanColorProvider] representing the current span styles.
     */
    public val spanStyles: SpanColorProvider
        @Composable
        @ReadOnlyComposable
        get() = LocalSpanStyles.current
}
