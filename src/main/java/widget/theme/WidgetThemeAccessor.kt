package widget.theme

import androidx.compose.runtime.Composable
import app.data.DesignTokens

/**
 * Accessor object for widget theme.
 *
 * Provides convenient access to theme values through a single entry point.
 * All access requires Composable context to read from CompositionLocal.
 */
object WidgetThemeAccessor {
    /**
     * Access to widget theme color values.
     * Returns theme colors from LocalColors CompositionLocal.
     * Must be called in a Composable context.
     */
    val colors: WidgetThemeColors
        /**
         * LocalColors is typed as the WidgetThemeColors object, so any value it holds is that same
         * singleton.
         */
        @Composable
        get() = LocalColors.current

    /**
     * Access to widget dimension tokens.
     * Returns dimensions from LocalDimensions CompositionLocal.
     * Must be called in a Composable context.
     */
    val dimensions: DesignTokens
        /**
         * WidgetTheme does not provide LocalDimensions, so this gives the default DesignTokens
         * unless an outer provider sets it.
         */
        @Composable
        get() = LocalDimensions.current

    /**
     * Access to widget typography styles.
     * Returns typography from LocalTypography CompositionLocal.
     * Must be called in a Composable context.
     */
    val typography: WidgetTypography
        @Composable
        get() = LocalTypography.current
}
