@file:OptIn(ExperimentalMaterialApi::class)

package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.data.ColorScheme
import app.data.ColorSchemeProvider
import app.data.DesignTokens
import app.data.EntryCatalog
import app.data.EntryProvider
import app.scaling.ScaleSize
import app.scaling.Scaling
import app.scaling.ScalingSource
import app.ui.compose.oneDefaultRippleConfiguration
import org.koin.compose.koinInject
import theme.BrandSpanStyles
import theme.createDefaultConfig
import theme.createDefaultTextStyle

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
     * The same design tokens as [dimensions], under the name the spacing readers use.
     */
    public val spacing: DesignTokens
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

/**
 * Composable that provides the design system to its content and defines [OneTheme] for accessing
 * its properties.
 *
 * @param config the holder for the color schemes and span styles of the theme.
 * @param scalingSource provides the flow of the [Scaling] which should be applied to the theme.
 * @param isDark if true, the [OneThemeConfig.darkColors] of the [OneThemeConfig] are applied, otherwise
 * the light colors [OneThemeConfig.lightColors] of the [OneThemeConfig] are applied.
 * @param rippleConfig configuration for the ripple.
 * @param content content where want to reference [OneTheme].
 */
@Composable
fun OneTheme(
    config: OneThemeConfig = createDefaultConfig(),
    scalingSource: ScalingSource = koinInject(),
    isDark: Boolean = isSystemInDarkTheme(),
    rippleConfig: RippleConfiguration = oneDefaultRippleConfiguration(),
    content: @Composable () -> Unit
) {
    // Reading the value subscribes this composable, so each new scaling from the flow recomposes
    // the themed tree. Collection pauses while the lifecycle is below STARTED.
    val scaling = scalingSource.scalingFlow.collectAsStateWithLifecycle().value
    OneTheme(
        config = config,
        scaling = scaling,
        isDark = isDark,
        rippleConfig = rippleConfig,
        content = content
    )
}

/**
 * Composable that provides the design system to its content and defines [OneTheme] for accessing
 * its properties.
 *
 * @param scaleSize changes the scale of the size category for e.g. dimensions in the
 * design system.
 * @param scale changes the raw scale of dimensions in the design system.
 * @param content content where want to reference [OneTheme].
 */
@Composable
fun OneThemePreview(
    scaleSize: ScaleSize = ScaleSize.M,
    scale: Float = 1f,
    content: @Composable () -> Unit
) {
    // Uses a fixed scaling instead of a ScalingSource, so previews need no Koin injection. isDark
    // is left to the system default.
    val scaling = Scaling(scaleSize, scale)
    OneTheme(
        config = createDefaultConfig(),
        scaling = scaling,
        rippleConfig = oneDefaultRippleConfiguration(),
        content = content
    )
}

// Wraps the content in a MaterialTheme and provides the theme's locals for the given scaling
@Composable
private fun OneTheme(
    config: OneThemeConfig,
    scaling: Scaling,
    isDark: Boolean = isSystemInDarkTheme(),
    rippleConfig: RippleConfiguration,
    content: @Composable () -> Unit
) {
    // The Material palette is always the stock dark or light set. Only the light or dark choice is
    // shared with the config's color schemes.
    val colors = if (isDark) darkColors()
    else lightColors()
    MaterialTheme(colors = colors) {
        // These values are evaluated before they are provided, so TextSelectionColors takes its
        // accent from the scheme chosen here rather than from the enclosing locals.
        val oneColors = if (isDark) config.darkColors else config.lightColors
        CompositionLocalProvider(
            LocalColors provides oneColors,
            LocalTypography provides config.typography,
            LocalScaling provides scaling,
            LocalSpanStyles provides config.spanStyles,
            LocalTextSelectionColors provides TextSelectionColors(
                oneColors.accent,
                oneColors.accent.copy(alpha = 0.4f)
            ),
            LocalRippleConfiguration provides rippleConfig
        ) {
            // Everything inside content sees the scheme, scaling, span styles, selection colors
            // and ripple provided above.
            content()
        }
    }
}

// Compose Locals
val LocalScaling = staticCompositionLocalOf { createDefaultTextStyle() }
/**
 * Static locals don't track individual reads: providing a new value recomposes the whole subtree
 * beneath it. The lambdas give the value used when no ancestor provides one.
 */
val LocalColors = staticCompositionLocalOf<ColorScheme> { ColorSchemeProvider }
val LocalTypography = staticCompositionLocalOf<EntryProvider> { EntryCatalog }
/**
 * OneTheme never provides LocalDimensions or LocalImages, so readers get these defaults unless
 * another provider sets them.
 */
val LocalDimensions = staticCompositionLocalOf { DesignTokens }
val LocalImages = staticCompositionLocalOf<PainterProvider> { SzImages }
val LocalSpanStyles = staticCompositionLocalOf<SpanColorProvider> { BrandSpanStyles }

/**
 * Theme entry of the app's screens: the [OneTheme] provider with its defaults.
 */
@Composable
fun oneTheme(content: @Composable () -> Unit) {
    OneTheme(content = content)
}

/**
 * The [OneTheme] accessor under the name the provider's documentation gives it.
 */
val oneTheme: OneTheme get() = OneTheme
