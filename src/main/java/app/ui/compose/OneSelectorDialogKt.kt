/*
 * Shows a modal dialog with a title, a scrollable radio-button list of Labeled options and one
 * confirm button. The dialog keeps its own highlighted choice in remembered state, starting from
 * initialSelection. Tapping a row or its radio button goes through selectOption, which updates
 * that state and passes the choice to updatedSelection at once, so the caller gets every change
 * before the dialog closes. Closing is left to dismissDialog, which both the button and the
 * Dialog's dismiss request call; picking an option never closes the dialog.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import app.theme.OneTheme
import app.theme.SelectorDialogColorTheme
import app.theme.SelectorDialogTextTheme
import app.theme.selectionDialogCornerRadius
import app.content3.Labeled
import buttons.OneButtonText

@Composable
fun <T : Labeled> OneSelectorDialog(
    title: String,
    buttonText: String = stringResource(R.string.button_ok),
    dismissDialog: () -> Unit,
    initialSelection: T,
    updatedSelection: (T) -> Unit,
    selectionList: List<T>,
    colorTheme: SelectorDialogColorTheme,
    textStyle: SelectorDialogTextTheme
) {
    // Remembered without a key, so if initialSelection changes after the first composition the
    // highlight does not move; if initialSelection equals no item in the list, no radio button
    // shows as selected.
    var selection = remember { mutableStateOf<Labeled>(initialSelection) }
    // Keyed on updatedSelection so the lambda is rebuilt when the caller passes a new callback
    // instead of calling an old one; tapping the item that is already selected still calls the
    // callback again.
    val selectOption = remember(updatedSelection) {
        { newSelection: T ->
            selection.value = newSelection
            updatedSelection.invoke(newSelection)
        }
    }

    Dialog(onDismissRequest = dismissDialog) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    colorTheme.backgroundColor,
                    RoundedCornerShape(OneTheme.dimensions.selectionDialogCornerRadius)
                )
                .padding(top = OneTheme.dimensions.spacingMedium)
        ) {
            OneText(
                text = title,
                color = colorTheme.titleColor,
                style = textStyle.titleTextStyle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = OneTheme.dimensions.spacingMedium),
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingMedium))

            LazyColumn {
                items(selectionList) { item ->
                    Column {
                        // The whole row is clickable and the radio button has its own onClick, and
                        // both call selectOption, so tapping either one takes the same path.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { selectOption(item) }
                                .padding(
                                    start = OneTheme.dimensions.spacingSmall,
                                    end = OneTheme.dimensions.spacingMedium
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Selection is checked with equals on the item, so if selectionList
                            // holds two equal entries, both show as selected.
                            RadioButton(
                                selected = item == selection.value,
                                onClick = { selectOption(item) },
                                colors = colorTheme.radioButtonColor
                            )

                            Spacer(modifier = Modifier.width(OneTheme.dimensions.spacingSmall))

                            OneText(
                                text = item.label,
                                color = colorTheme.optionTextColor,
                                style = textStyle.optionTextStyle
                            )
                        }
                    }
                }

                // The button row is the last lazy item, so with a long list it scrolls into view
                // after the options instead of staying fixed at the bottom.
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = OneTheme.dimensions.spacingMedium),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // Only dismisses the dialog; the chosen value has already been passed out
                        // through updatedSelection.
                        OneButtonText(
                            text = buttonText,
                            textStyle = textStyle.buttonsTextStyle,
                            colors = ButtonDefaults.textButtonColors(contentColor = colorTheme.buttonsColor),
                            onClick = dismissDialog,
                        )
                    }
                    Spacer(modifier = Modifier.height(OneTheme.dimensions.spacingSmall))
                }
            }
        }
    }
}
