package app.prefs.types

/**
 * Returns the corresponding [ThemeMode] for the given [ThemeSetting] preference value.
 *
 * Defaults to [ThemeMode.SYSTEM].
 */
fun ThemeSetting?.toThemeMode(): ThemeMode = when (this) {
  ThemeSetting.SYSTEM -> ThemeMode.SYSTEM
  ThemeSetting.LIGHT -> ThemeMode.LIGHT
  ThemeSetting.DARK -> ThemeMode.DARK
  // Null, including an unrecognised stored name, falls back to the system theme.
  null -> ThemeMode.SYSTEM
}

/**
 * Returns the corresponding [ThemeSetting] preference value for the given [ThemeMode].
 */
fun ThemeMode.toThemeSetting(): ThemeSetting = when (this) {
  // No else branch, so each ThemeMode needs a setting here.
  ThemeMode.SYSTEM -> ThemeSetting.SYSTEM
  ThemeMode.LIGHT -> ThemeSetting.LIGHT
  ThemeMode.DARK -> ThemeSetting.DARK
}
