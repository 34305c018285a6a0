/*
 * Shows a dialog for editing a comma-joined keyword text and a web-debugging checkbox, opened each
 * time the showIqdDialog flow emits. OneIQDAlertDialog collects the view model's keyword list and
 * debug flag, owns the shown flag and the saveable text state, and hands them to
 * AlertDialogContent, which lays out the title, text field, checkbox and two buttons. Confirming
 * sends the checkbox value, then the typed text, to the view model, and addKeyword then passes the
 * text to toggleDebugMode and hides the dialog. Dismissing through the dismiss button resets the
 * checkbox and hides the dialog.
 */
package app.alertdialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextFieldColors
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Checkbox
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.Flow
import org.koin.androidx.compose.koinViewModel
import app.R
import app.ui.compose.OneText
import buttons.OneButtonText
import app.theme.OneTheme
import app.bannerad2.IqdViewModel

/**
 * Keeps the checkbox in local state seeded from debugMode, so toggling it changes nothing in the
 * view model until confirm. Because the caller composes this only while the dialog is shown, the
 * remembered checkbox state is dropped on close and reseeded from debugMode on the next open. The
 * confirm click calls onDebugModeSet and onKeywordSet before onCallback, which in the caller hides
 * the dialog.
 */
@Composable
private fun AlertDialogContent(
modifier: Modifier,
onDismiss: () -> Unit,
onCallback: (String) -> Unit,
keywordsState: MutableState<TextFieldValue>,
onKeywordSet: (String) -> Unit,
debugMode: Boolean,
onDebugModeSet: (Boolean) -> Unit,
) {
// Local checkbox state, only applied when the dialog is confirmed
val webDebugChecked = remember { mutableStateOf(debugMode) }
val focusManager = LocalFocusManager.current
val keyboardController = LocalSoftwareKeyboardController.current
// Passed to the text field as its IME Done handler, so pressing Done clears focus and hides the
// keyboard but does not confirm the dialog.
val hideKeyboard = { clearFocus(focusManager, keyboardController) }

AlertDialog(
onDismissRequest = { invokeAction(onDismiss) },
confirmButton = {
AlertDialogConfirmButton(
onClick = {
onDebugModeSet(isWebDebugChecked(webDebugChecked))
onKeywordSet(keywordsState.value.text)
onCallback(keywordsState.value.text)
},
)
},
modifier = modifier,
dismissButton = {
AlertDialogDismissButton(
onClick = {
setWebDebugChecked(webDebugChecked, debugMode)
onDismiss()
},
)
},
title = { Text(text = stringResource(R.string.iqd_alert_dialog_title)) },
text = {
AlertDialogText(
keywordsState = keywordsState,
onImeDone = hideKeyboard,
webDebugChecked = webDebugChecked,
)
},
backgroundColor = OneTheme.colors.dialogBackground,
)
}

@Composable
private fun AlertDialogText(
keywordsState: MutableState<TextFieldValue>,
onImeDone: () -> Unit,
webDebugChecked: MutableState<Boolean>,
) {
Column(
modifier = Modifier
.padding(start = OneTheme.spacing.medium)
.fillMaxWidth(),
) {
OneText(
text = stringResource(R.string.iqd_alert_dialog_keywords_text),
color = OneTheme.colors.textDefault,
style = OneTheme.typography.headline,
modifier = Modifier.padding(bottom = OneTheme.spacing.small),
)
// Each edit is written straight into the caller's keywordsState, so the confirm click reads the
// latest text, caret and selection included.
OutlinedTextField(
value = keywordsState.value,
onValueChange = { keywordsState.value = it },
textStyle = OneTheme.typography.input,
placeholder = { Text(text = stringResource(R.string.iqd_alert_dialog_hint_text)) },
keyboardOptions = KeyboardOptions.Default.copy(
imeAction = ImeAction.Done,
),
keyboardActions = KeyboardActions(
onDone = {
onImeDone()
},
),
singleLine = true,
colors = keywordsTextFieldColors(),
)
Row(verticalAlignment = Alignment.CenterVertically) {
// Flips the stored value by negating what it currently holds rather than using the value passed to
// onCheckedChange.
Checkbox(
checked = isWebDebugChecked(webDebugChecked),
onCheckedChange = { setWebDebugChecked(webDebugChecked, !isWebDebugChecked(webDebugChecked)) },
modifier = Modifier.testTag("iqd-alert-dialog-web-debugging-checkbox-test-tag"),
)
OneText(
text = stringResource(R.string.iqd_alert_dialog_checkbox_text),
color = OneTheme.colors.textDefault,
style = OneTheme.typography.body,
)
}
}
}

@Composable
private fun AlertDialogConfirmButton(onClick: () -> Unit) {
OneButtonText(
text = stringResource(R.string.iqd_alert_dialog_confirm_text),
textStyle = OneTheme.typography.button,
colors = ButtonDefaults.textButtonColors(contentColor = OneTheme.colors.primary),
onClick = onClick,
)
}

@Composable
private fun AlertDialogDismissButton(onClick: () -> Unit) {
OneButtonText(
text = stringResource(R.string.iqd_alert_dialog_dismiss_text),
textStyle = OneTheme.typography.button,
colors = ButtonDefaults.textButtonColors(contentColor = OneTheme.colors.primary),
onClick = onClick,
)
}

private fun isDialogShown(dialogShown: MutableState<Boolean>): Boolean = dialogShown.value

private fun setDialogShown(dialogShown: MutableState<Boolean>, shown: Boolean) {
dialogShown.value = shown
}

private fun isWebDebugChecked(debugMode: MutableState<Boolean>): Boolean = debugMode.value

private fun setWebDebugChecked(debugMode: MutableState<Boolean>, value: Boolean) {
debugMode.value = value
}


/**
 * Only forwards to setDialogShown.
 */
private fun showDialog(dialogShown: MutableState<Boolean>, show: Boolean) {
setDialogShown(dialogShown, show)
}

@Composable
fun OneIQDAlertDialog(
showIqdDialog: Flow<Unit>, // Флоу для управления показом диалога
modifier: Modifier = Modifier, // Модификатор
viewModel: IqdViewModel = koinViewModel(), // Вьюмодель
) {
// Saved with TextFieldValue.Saver, so typed text and caret survive recreation of the screen; it
// starts empty.
val keywordsState = rememberSaveable(stateSaver = TextFieldValue.Saver) { newKeywordsState() }
val debugMode by viewModel
.isDebugMode
.collectAsStateWithLifecycle(initialValue = false)
val keywords by viewModel
.keywords
.collectAsStateWithLifecycle(initialValue = emptyList())
val dialogShown = remember { mutableStateOf(false) }

// Runs during composition, so each recomposition of this function with a non-empty list overwrites
// the field. For example, ["a","b"] becomes "a,b" with the caret at 3, the end. With an empty list
// the saved or typed text is left as it is.
if (keywords.isNotEmpty()) {
val joinedKeywords = keywords.joinToString(",")
keywordsState.value = TextFieldValue(text = joinedKeywords, selection = TextRange(joinedKeywords.length))
}

// The dialog exists in composition only while the flag is true.
if (isDialogShown(dialogShown)) {
AlertDialogContent(
modifier = modifier,
onDismiss = { dismissDialogAction(dialogShown) },
onCallback = { kw -> addKeyword(dialogShown, viewModel, kw) },
keywordsState = keywordsState,
onKeywordSet = viewModel::setKeywords,
debugMode = debugMode,
onDebugModeSet = viewModel::setDebugMode,
)
}

// Keyed on Unit, so collection starts once when this function enters composition and lasts until
// it leaves. Each emission sets the flag to true; an emission while the dialog is already open
// changes nothing.
LaunchedEffect(Unit) {
showIqdDialog.collect { _ ->
showDialog(dialogShown, true)
}
}
}

private fun dismissDialogAction(dialogShown: MutableState<Boolean>) {
dialogShown.value = false
}

private fun invokeAction(onCallback: () -> Unit) {
onCallback()
}

private fun newKeywordsState(): MutableState<TextFieldValue> =
mutableStateOf(TextFieldValue(""))

/**
 * Every border colour is transparent, so the field draws no outline in any state.
 */
@Composable
private fun keywordsTextFieldColors(): TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
textColor = OneTheme.colors.onSurface,
cursorColor = OneTheme.colors.primary,
focusedBorderColor = Color.Transparent,
unfocusedBorderColor = Color.Transparent,
disabledBorderColor = Color.Transparent,
errorBorderColor = Color.Transparent,
)

/**
 * Receives the confirmed text after setDebugMode and setKeywords have already run from the confirm
 * click.
 */
private fun addKeyword(dialogShown: MutableState<Boolean>, viewModel: IqdViewModel, keywords: String) {
viewModel.toggleDebugMode(keywords)
dialogShown.value = false
}

/**
 * When no keyboard controller is available, only focus is cleared.
 */
private fun clearFocus(focusManager: FocusManager, keyboardController: SoftwareKeyboardController?) {
focusManager.clearFocus()
keyboardController?.hide()
}
