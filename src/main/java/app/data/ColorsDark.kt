package app.data

import androidx.compose.ui.graphics.Color

/**
 * The dark widget palette (widget/theme/WidgetThemeColors.kt pairs each entry with ShapePalette's).
 */
object ColorsDark {
    val surface = Color(0xFF1C1C1E)
    val onSurface = Color(0xFFF2F2F2)
    val primary = Color(0xFF8AB8F0)
    val secondary = Color(0xFFA9B3BF)
    val tertiary = Color(0xFFE0B25C)
    val outline = Color(0xFF4A4D52)
    val errorVariant = Color(0xFFF2B8B5)
    val onPrimary = Color(0xFF0A2540)
    val disabled = Color(0xFF5C6066)
}
