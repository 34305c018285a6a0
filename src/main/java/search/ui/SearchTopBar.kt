/*
 * Draws the search screen's top bar: a back icon, a single-line search field, a clear icon shown
 * only while there is text, and a divider beneath. The caller owns the text in a MutableState that
 * the field, the clear icon and the keyboard action all read and write. The field gaining focus
 * calls showLastSearchTerms, and the IME search action drops focus before running the search. An
 * effect keyed on whether uiState is LastSearchTerms then keeps focus and the keyboard in step
 * with that state.
 */
package search.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.ui.text.input.ImeAction
import app.search.SearchState
import app.theme.OneTheme
import app.theme.elevation
import app.ui.compose.OneActionIcon
import app.ui.compose.OneDivider
import app.ui.compose.oneActionIconResource

@Composable
fun SearchTopBar(
    textState: MutableState<TextFieldValue>,
    uiState: SearchState,
    navigateBack: () -> Unit,
    executeSearch: (String) -> Unit,
    showLastSearchTerms: () -> Unit
) {
    // Remembered so the same requester stays attached to the field across recompositions;
    // clearSearch needs that to request focus on it.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    val clearFocus = { clearFocus(focusManager, keyboardController) }
    // Rebuilt only when the keyboard controller or the text state object changes, so callers get a
    // stable lambda.
    val clearSearch = remember(keyboardController, textState) {
        {
            clearSearch(
                focusRequester,
                keyboardController,
                textState
            )
        }
    }

    Column {
        TopAppBar(
            title = {
                val keyboardActions = remember(clearFocus, executeSearch, textState) {
                    // textState.value is read when the action fires, so the search receives the
                    // current text, not the text from when the actions were built.
                    KeyboardActions(onSearch = {
                        clearFocus()
                        executeSearch(textState.value.text)
                    })
                }

                TextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(-OneTheme.dimensions.textFieldInset)
                        .focusRequester(focusRequester)
                        .onFocusChanged {
                            // Focus callbacks also report loss of focus, so only a gain of focus
                            // asks for the last search terms.
                            if (it.isFocused) {
                                showLastSearchTerms()
                            }
                        },
                    value = textState.value,
                    onValueChange = { textState.value = it },
                    textStyle = OneTheme.typography.input,
                    placeholder = { Text(text = stringResource(R.string.search_placeholder)) },
                    colors = searchTextFieldColors(),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = keyboardActions
                )
            },
            navigationIcon = {
                OneActionIcon(
                    modifier = Modifier.testTag("back-navigation-test-tag"),
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "",
                    onClick = {
                        clearFocus()
                        navigateBack()
                    }
                )
            },
            actions = {
                if (textState.value.text.isNotEmpty()) {
                    // Clicking empties the text, asks for the last search terms, then refocuses
                    // the field with the cursor at position 0 of the empty text.
                    oneActionIconResource(
                        resourceId = R.drawable.quantum_ic_clear_cc_vd_theme_24,
                        label = stringResource(R.string.search_clear),
                        onClick = {
                            textState.value = TextFieldValue()
                            showLastSearchTerms()
                            clearSearch()
                        }
                    )
                }
            },
            backgroundColor = OneTheme.colors.barBackground,
            contentColor = OneTheme.colors.barContent,
            elevation = OneTheme.dimensions.elevation
        )

        // Full-width divider drawn below the bar, inside the same Column.
        OneDivider(
            modifier = Modifier.fillMaxWidth()
        )
    }

    // Focus the field while the last search terms are shown, otherwise drop the focus
    val isLastSearchState = rememberUpdatedState(uiState is SearchState.LastSearchTerms)
    // Keyed on the boolean, so the effect runs on first composition and again each time the state
    // flips into or out of LastSearchTerms.
    LaunchedEffect(isLastSearchState.readFlag()) {
        if (isLastSearchState.readFlag()) {
            // Requesting focus on an unfocused field also fires onFocusChanged, which calls
            // showLastSearchTerms.
            clearSearch.invoke()
        } else {
            // Any other state, such as results after a search, drops focus and hides the keyboard.
            clearFocus()
        }
    }
}

@Composable
private fun searchTextFieldColors(): TextFieldColors = with(OneTheme.colors) {
    // Every indicator color is Color.Unspecified; text, background and cursor take the theme's
    // colors.
    TextFieldDefaults.textFieldColors(
        textColor = textPrimary,
        backgroundColor = barBackground,
        cursorColor = primary,
        focusedIndicatorColor = Color.Unspecified,
        unfocusedIndicatorColor = Color.Unspecified,
        disabledIndicatorColor = Color.Unspecified,
        errorIndicatorColor = Color.Unspecified,
    )
}

private fun clearFocus(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?
) {
    focusManager.clearFocus()
    // The controller can be null, in which case only focus is cleared.
    keyboardController?.hide()
}

/**
 * Leaves the text unchanged; it focuses the field, shows the keyboard and collapses the selection
 * to the end of the text.
 */
private fun clearSearch(
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    textState: MutableState<TextFieldValue>
) {
    focusRequester.requestFocus()
    keyboardController?.show()
    // keep the text and put the cursor at its end
    with(textState.value.text) {
        // For the text "cat", TextRange(3) places the cursor after the last character with nothing
        // selected.
        textState.value = TextFieldValue(this, TextRange(this.length))
    }
}

/**
 * Reads the state's current value, so the effect's key and its body both see the latest flag.
 */
private fun State<Boolean>.readFlag(): Boolean = value
