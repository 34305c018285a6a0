package theme

import app.data.ColorSchemeProvider
import app.data.EntryCatalog
import app.data.SzColorsDark
import app.theme.OneThemeConfig

/**
 * Creates the default theme configuration.
 *
 * @return The default theme configuration.
 */
fun createDefaultConfig(): OneThemeConfig {
    // Pairs the dark color set with the span styles from BrandSpanStyles.
    return OneThemeConfig(
        lightColors = ColorSchemeProvider,
        darkColors = SzColorsDark,
        typography = EntryCatalog,
        spanStyles = BrandSpanStyles,
    )
}
