/*
 * Closed set of three theme choices, dark, light and system. Each is a singleton that supplies its
 * German display label through Labeled.
 */
package app.content3

sealed class Theme(
    override val label: String,
) : Labeled {
    companion object {
        private val ALL = listOf(
            SystemTheme,
            LightTheme,
            DarkTheme,
        )
    }

    object DarkTheme : Theme(
        label = "Dunkel",
    )

    object LightTheme : Theme(
        label = "Hell",
    )

    object SystemTheme : Theme(
        label = "Systemeinstellung",
    )
}
