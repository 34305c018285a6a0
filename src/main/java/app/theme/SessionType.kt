package app.theme

/**
 * The types of the selector dialog that are currently available.
 * */
enum class SessionType {
    /**
     * Each constant needs a branch in getColorThemeFromType and getTextThemeFromType.
     */
    AudioPlayer,
    DarkMode
}
