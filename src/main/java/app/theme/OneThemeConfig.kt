package app.theme

import app.data.ColorScheme
import app.data.EntryProvider

/**
 * Configuration for the OneTheme.
 *
 * @property lightColors The color scheme used for light mode
 * @property darkColors The color scheme used for dark mode
 * @property typography The type scale to use for the theme
 * @property spanStyles The span styles to use for the theme
 */
public data class OneThemeConfig(
    val lightColors: ColorScheme,
    val darkColors: ColorScheme,
    val typography: EntryProvider,
    val spanStyles: SpanColorProvider
)
