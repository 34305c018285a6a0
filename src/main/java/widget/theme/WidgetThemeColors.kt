/*
 * Holds the widget's fixed colors as day/night providers built from the light and dark token sets;
 * WidgetTheme supplies this object through LocalColors.
 */
package widget.theme

import androidx.glance.color.ColorProvider
import app.data.ColorsDark
import app.data.ShapePalette

// Day/night color providers: the first color is used in light mode, the second in dark mode.
object WidgetThemeColors {
    val surfaceColor = ColorProvider(ShapePalette.surface, ColorsDark.surface)

    val onSurfaceColor = ColorProvider(ShapePalette.onSurface, ColorsDark.onSurface)

    val primaryColor = ColorProvider(ShapePalette.primary, ColorsDark.primary)

    val secondaryColor = ColorProvider(ShapePalette.secondary, ColorsDark.secondary)

    val tertiaryColor = ColorProvider(ShapePalette.tertiary, ColorsDark.tertiary)

    private val outlineColor = ColorProvider(ShapePalette.outline, ColorsDark.outline)

    /**
     * Dark mode takes errorVariant rather than error, unlike the other pairs, which use the same
     * name on both sides.
     */
    val errorColor = ColorProvider(ShapePalette.error, ColorsDark.errorVariant)

    val onPrimaryColor = ColorProvider(ShapePalette.onPrimary, ColorsDark.onPrimary)

    val disabledColor = ColorProvider(ShapePalette.disabled, ColorsDark.disabled)
}
