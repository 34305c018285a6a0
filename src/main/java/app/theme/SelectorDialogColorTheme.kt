/*
 * Maps each SessionType to the five colors a selector dialog draws with, all taken from the
 * theme's color set. Callers pass the dialog's session type and read the background, title, radio
 * button, option text and button colors from the returned value.
 */
package app.theme

import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Hold for the colors of the selector dialog depending on the [SessionType].
 * */
data class SelectorDialogColorTheme(
    val backgroundColor: Color,
    val titleColor: Color,
    val radioButtonColor: RadioButtonColors,
    val optionTextColor: Color,
    val buttonsColor: Color
) {
    companion object {
        /**
         * Required because RadioButtonDefaults.colors is itself composable, so this can only be
         * called during composition.
         */
        @Composable
        fun getColorThemeFromType(selectorDialogType: SessionType): SelectorDialogColorTheme {
            // The when is an expression, so it must cover every SessionType; a new enum value will
            // not compile until it gets a branch here.
            return when (selectorDialogType) {
                // Title and option text share audioPlayerText, while the radio colors are passed
                // positionally as selected, then unselected.
                SessionType.AudioPlayer -> SelectorDialogColorTheme(
                    oneTheme.colors.audioPlayerBackground,
                    oneTheme.colors.audioPlayerText,
                    RadioButtonDefaults.colors(
                        oneTheme.colors.audioPlayerSelected,
                        oneTheme.colors.audioPlayerUnselected,
                    ),
                    oneTheme.colors.audioPlayerText,
                    oneTheme.colors.audioPlayerButton
                )
                // Dark mode reuses dialogText for the title, the options and unselected radios;
                // accent marks both the selected radio and the buttons.
                SessionType.DarkMode -> SelectorDialogColorTheme(
                    oneTheme.colors.dialogBackground,
                    oneTheme.colors.dialogText,
                    RadioButtonDefaults.colors(
                        oneTheme.colors.accent,
                        oneTheme.colors.dialogText,
                    ),
                    oneTheme.colors.dialogText,
                    oneTheme.colors.accent
                )
            }
        }
    }
}
