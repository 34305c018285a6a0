/*
 * Shows either the recent search entries or a single "search for" entry, depending on whether the
 * typed text is blank. The text is read from the shared text field state. Any clickable entry
 * hands a search string to startSearch.
 */
package search.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import app.R
import app.search.SearchAction
import app.theme.OneTheme
import app.theme.bottomContentPadding
import app.theme.contentWidthModifier
import app.ui.compose.oneText

@Composable
fun LastSearchTerms(
    textState: MutableState<TextFieldValue>,
    items: List<SearchAction>,
    startSearch: (String) -> Unit
) {
    // Reading textState.value during composition subscribes this composable to that state. Each
    // edit therefore recomposes it and can switch between the two branches.
    val searchText = textState.value.text

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(
            top = OneTheme.dimensions.searchListTopPadding,
            bottom = OneTheme.dimensions.bottomContentPadding
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Whitespace-only input counts as blank, so the recent entries stay visible.
        if (searchText.isBlank()) {
            // Entries appear in the list's order. A ClearSearch entry is drawn only as a label and
            // has no click handler here.
            items(items) { action ->
                when (action) {
                    is SearchAction.ClearSearch -> {
                        oneText(
                            text = stringResource(id = R.string.clear_search_items),
                            color = OneTheme.colors.searchTermText,
                            style = OneTheme.typography.searchTermLabel,
                            Modifier
                                .padding(bottom = OneTheme.dimensions.searchTermSpacing)
                                .contentWidthModifier()
                        )
                    }

                    is SearchAction.LastSearchTerm -> {
                        // A click restarts the search with the stored term exactly as saved.
                        ClickableSearchIconText(
                            text = action.searchTerm,
                            iconResId = action.iconResId,
                            color = OneTheme.colors.searchTermText,
                            textStyle = OneTheme.typography.searchTermText,
                            onEntryClicked = { startSearch(action.searchTerm) },
                            modifier = Modifier.contentWidthModifier()
                        )
                    }
                }
            }
        } else {
            item {
                // Only the displayed label uses the trimmed text. The click passes the raw text,
                // so input "  cat " shows "cat" in the label but starts a search for "  cat ".
                ClickableSearchIconText(
                    text = stringResource(id = R.string.search_for, searchText.trim()),
                    iconResId = R.drawable.outline_search_24,
                    color = OneTheme.colors.searchTermText,
                    textStyle = OneTheme.typography.searchForText,
                    onEntryClicked = { startSearch(searchText) },
                    modifier = Modifier.contentWidthModifier()
                )
            }
        }
    }
}
