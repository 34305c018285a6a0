package app.data

import androidx.compose.ui.graphics.Color

/**
 * The light widget palette (widget/theme/WidgetThemeColors.kt pairs each entry with ColorsDark's).
 */
object ShapePalette {
    val surface = Color(0xFFFFFFFF)
    val onSurface = Color(0xFF1A1A1A)
    val primary = Color(0xFF0B5CAD)
    val secondary = Color(0xFF5F6B7A)
    val tertiary = Color(0xFF8A5A00)
    val outline = Color(0xFFC4C8CE)
    val error = Color(0xFFB3261E)
    val onPrimary = Color(0xFFFFFFFF)
    val disabled = Color(0xFFB0B4BA)
}
