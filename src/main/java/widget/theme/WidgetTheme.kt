package widget.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.data.DesignTokens

/**
 * CompositionLocals for widget theme values.
 *
 * These use staticCompositionLocalOf for efficient propagation of theme data
 * through the composition tree and fall back to the default theme objects
 * when no value is provided.
 */
val LocalColors: ProvidableCompositionLocal<WidgetThemeColors> = staticCompositionLocalOf {
    // A static local recomposes all content under a changed provider, not just its readers; these
    // defaults are fixed singleton objects.
    WidgetThemeColors
}

val LocalTypography: ProvidableCompositionLocal<WidgetTypography> = staticCompositionLocalOf {
    WidgetTypography
}

val LocalDimensions: ProvidableCompositionLocal<DesignTokens> = staticCompositionLocalOf {
    DesignTokens
}

/**
 * Provides widget theme values through CompositionLocal to all child composables.
 *
 * This is the theme composable that should be used at the root of widget compositions.
 *
 * @param config Widget theme configuration containing colors and typography
 * @param content The composable content that will have access to theme values
 */
@Composable
fun WidgetTheme(
    config: WidgetThemeConfig = createDefault(),
    content: @Composable () -> Unit
) {
    // Only colors and typography are provided here; LocalDimensions keeps its default
    // DesignTokens.
    CompositionLocalProvider(
        LocalColors provides config.colors,
        LocalTypography provides config.typography
    ) {
        // Content must run inside the provider block, or its reads fall back to the defaults
        // instead of config.
        content()
    }
}
