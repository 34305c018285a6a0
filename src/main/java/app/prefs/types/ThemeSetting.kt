package app.prefs.types

/**
 * Preference value type that allows us to easily convert to and from [ThemeMode].
 */

enum class ThemeSetting(val serializedName: String) {
  SYSTEM("system"),
  LIGHT("light"),
  DARK("dark");

  companion object {
    /**
     * A null or unknown stored name gives null rather than throwing.
     */
    fun fromSerializedName(serializedName: String?): ThemeSetting? {
      return entries.firstOrNull { it.serializedName == serializedName }
    }
  }
}
