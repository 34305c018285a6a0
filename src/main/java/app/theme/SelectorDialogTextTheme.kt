/*
 * Maps each SessionType to the title, option and button text styles of a selector dialog, all read
 * from the theme's typography.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Hold for the text styles of the selector dialog depending on the [SessionType].
 * */
data class SelectorDialogTextTheme(
    val titleTextStyle: TextStyle,
    val optionTextStyle: TextStyle,
    val buttonsTextStyle: TextStyle
) {
    companion object {
        @Composable
        fun getTextThemeFromType(selectorDialogType: SessionType): SelectorDialogTextTheme {
            // The when is exhaustive over SessionType; only the title style differs between the
            // two types.
            return when (selectorDialogType) {
                SessionType.AudioPlayer -> SelectorDialogTextTheme(
                    oneTheme.typography.audioTitleTextStyle,
                    oneTheme.typography.optionTextStyle,
                    oneTheme.typography.buttonsTextStyle
                )
                // The option and button styles are the same objects as in the AudioPlayer branch.
                SessionType.DarkMode -> SelectorDialogTextTheme(
                    oneTheme.typography.darkTitleTextStyle,
                    oneTheme.typography.optionTextStyle,
                    oneTheme.typography.buttonsTextStyle
                )
            }
        }
    }
}
