/*
 * Theme choice; toThemeMode maps a null ThemeSetting to SYSTEM.
 */
package app.prefs.types

enum class ThemeMode { SYSTEM, LIGHT, DARK }
