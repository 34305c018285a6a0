package app.ui

import app.content3.Labeled

/**
 * The choices of the dark mode dialog.
 */
enum class ThemeOption(override val label: String) : Labeled {
    System("Systemeinstellung"),
    Light("Hell"),
    Dark("Dunkel"),
}
