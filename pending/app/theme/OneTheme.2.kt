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
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.data.ColorScheme
import app.data.ColorSchemeProvider
import app.data.DesignTokens
import app.data.EntryCatalog
import app.data.EntryProvider
import app.scaling.ScaleSize
import app.scaling.Scaling
import app.scaling.ScalingSource
import app.ui.compose.defaultRippleConfiguration
import org.koin.compose.koinInject
import theme.DefaultSpanStyles
import theme.ThemeConfigFactory
import theme.defaultScaling

/**
 * Composable that provides the design system to its content and defines [oneTheme] for accessing
 * its properties.
 *
 * @param config the holder for the color schemes and span styles of the theme.
 * @param scalingSource provides the flow of the [Scaling] which should be applied to the theme.
 * @param isDark if true, the [OneThemeConfig.darkColors] of the [OneThemeConfig] are applied, otherwise
 * the light colors [OneThemeConfig.lightColors] of the [OneThemeConfig] are applied.
 * @param rippleConfig configuration for the ripple.
 * @param content content where want to reference [oneTheme].
 */
@Composable
fun OneTheme(
    config: OneThemeConfig = ThemeConfigFactory.createDefaultConfig(),
    scalingSource: ScalingSource = koinInject(),
    isDark: Boolean = isSystemInDarkTheme(),
    rippleConfig: RippleConfiguration = defaultRippleConfiguration(),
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
 * Composable that provides the design system to its content and defines [oneTheme] for accessing
 * its properties.
 *
 * @param scaleSize changes the scale of the size category for e.g. dimensions in the
 * design system.
 * @param scale changes the raw scale of dimensions in the design system.
 * @param content content where want to reference [oneTheme].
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
        config = ThemeConfigFactory.createDefaultConfig(),
        scaling = scaling,
        rippleConfig = defaultRippleConfiguration(),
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
        // These values are evaluated before they are provided. The oneTheme reads in
        // TextSelectionColors therefore see the enclosing locals, not the scheme set here.
        CompositionLocalProvider(
            colorSchemeLocal provides if (isDark) config.darkColors else config.lightColors,
            contentColorLocal provides config.contentColors,
            themeLocal provides scaling,
            typographyLocal provides config.spanStyles,
            LocalTextSelectionColors provides TextSelectionColors(
                oneTheme.colors.accent,
                oneTheme.colors.accent.copy(alpha = 0.4f)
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
val themeLocal = staticCompositionLocalOf { defaultScaling() }
/**
 * Static locals don't track individual reads: providing a new value recomposes the whole subtree
 * beneath it. The lambdas give the value used when no ancestor provides one.
 */
val colorSchemeLocal = staticCompositionLocalOf<ColorScheme> { ColorSchemeProvider }
val contentColorLocal = staticCompositionLocalOf<EntryProvider> { EntryCatalog }
/**
 * OneTheme never provides shapeLocal or dimensionLocal, so readers get these defaults unless
 * another provider sets them.
 */
val shapeLocal = staticCompositionLocalOf { DesignTokens }
val dimensionLocal = staticCompositionLocalOf { DimenProvider }
val typographyLocal = staticCompositionLocalOf<Feed> { DefaultSpanStyles }
