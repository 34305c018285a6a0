/*
 * Connects a view model to a stateless search layout. The outer composable keeps the search field
 * text through recreation, collects the view model's UI state and passes view model methods down
 * as callbacks. The inner composable builds a Scaffold whose top bar and body both read the same
 * field state. The body shows either the last search terms or the results. When results are shown,
 * it copies their query into the field and reports a content view. An error dialog driven by a
 * flow sits beside the Scaffold.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package search.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.alertdialog.OneIQDAlertDialog
import app.ui.extensions.LaunchedEffectOnlyOnce
import app.ui.extensions.zeroDpWindowInsets
import app.content2.ApiTrackingSource
import app.navigation7.BackNavigationTarget
import app.navigation7.EventInfo
import app.search.SearchState
import app.theme.OneTheme
import kotlinx.coroutines.flow.Flow
import news.viewmodel2.BaseViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun SearchScreen(viewModel: BaseViewModel = koinViewModel(), handleEvent: (EventInfo) -> Unit) {

    OneTheme {
        // The saver keeps both the text and its selection, so the cursor position also survives
        // recreation; the state is mutable because the child composables write to it.
        val searchText = rememberSaveable(stateSaver = TextFieldValue.Saver) {
            mutableStateOf(TextFieldValue())
        }
        // Collection pauses while the lifecycle is below STARTED, so state updates aren't
        // collected for a hidden screen.
        val searchState by viewModel.uiState.collectAsStateWithLifecycle()

        SearchScreen(
            searchText = searchText,
            state = searchState,
            handleEvent = handleEvent,
            onSearch = viewModel::search,
            showLastSearchTerms = viewModel::showLastSearchTerms,
            refreshSearchResults = viewModel::clear,
            trackContentView = viewModel::trackContentView,
            contentConfig = viewModel.navigation,
            errorEvents = viewModel.items,
        )
    }

}

@Composable
private fun SearchScreen(
    searchText: MutableState<TextFieldValue>,
    state: SearchState,
    handleEvent: (EventInfo) -> Unit,
    onSearch: (String) -> Unit,
    showLastSearchTerms: () -> Unit,
    refreshSearchResults: () -> Unit,
    trackContentView: suspend () -> Unit,
    contentConfig: ApiTrackingSource,
    errorEvents: Flow<Unit>,
) {
    Scaffold(
        contentWindowInsets = zeroDpWindowInsets(),
        containerColor = OneTheme.colors.background,
        topBar = {
            // Back leaves the results for the last search terms, otherwise it closes the screen
            val onBack = remember(state, showLastSearchTerms, handleEvent) {
                {
                    // Because state is one of the remember keys, a new lambda is built when the
                    // state changes, so this check never sees a stale state.
                    if (state is SearchState.SearchResults) {
                        showLastSearchTerms()
                    } else {
                        handleEvent(BackNavigationTarget)
                    }
                }
            }
            SearchTopBar(searchText, state, onBack, onSearch, showLastSearchTerms)
        }
    ) {
        // The Scaffold's inner padding keeps the body from drawing under the top bar.
        Box(modifier = Modifier.padding(it)) {
            when (state) {
                is SearchState.LastSearchTerms -> {
                    LastSearchTerms(searchText, state.searchTerms, onSearch)
                }
                is SearchState.SearchResults -> {
                    // Keep the search field in sync with the query of the shown results
                    LaunchedEffect(state.searchTerm) {
                        // Places the cursor after the last character: for the term "cat",
                        // TextRange(3). Keying on the term means later edits by the user aren't
                        // overwritten on each recomposition.
                        searchText.value = TextFieldValue(state.searchTerm, TextRange(state.searchTerm.length))
                    }

                    SearchResults(
                        state,
                        contentConfig,
                        showLastSearchTerms,
                        handleEvent,
                        refreshSearchResults,
                    )

                    LaunchedEffectOnlyOnce {
                        // trackContentView is a suspend function, so it has to run inside an
                        // effect's coroutine rather than directly during composition.
                        trackContentView()
                    }
                }
            }
        }
    }

    // Placed outside the Scaffold, so the dialog reacts to error events in either state.
    OneIQDAlertDialog(errorEvents, Modifier)
}
