package theme

import app.data.ColorsDark
import app.data.EntryCatalog
import app.data.ShapePalette
import app.theme.OneThemeConfig

/**
 * Creates the default theme configuration.
 *
 * @return The default theme configuration.
 */
fun createDefaultConfig(): OneThemeConfig {
    // Pairs the dark color set with the span styles from BrandSpanStyles.
    return OneThemeConfig(
        shapes = ShapePalette,
        colors = ColorsDark,
        entries = EntryCatalog,
        spans = BrandSpanStyles,
    )
}
