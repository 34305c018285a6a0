/*
 * Shows search results inside a pull-to-refresh wrapper, choosing between an empty-state message
 * and an error container around a lazy list. The empty state appears only when there is no error,
 * no load in progress and no items. Teaser events are forwarded to the caller, and a back press
 * calls showLastSearchTerms.
 */
package search.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.content2.ApiTrackingSource
import app.content3.EmptyStateModel
import app.navigation7.EventInfo
import app.search.SearchListItem
import app.search.SearchState
import app.theme.OneTheme
import app.theme.bottomContentPadding
import app.theme.contentWidthModifier
import app.ui.compose.OneDivider
import app.ui.compose.OneEmptyStateView
import app.ui.compose.OneSwipeRefresh
import app.ui.compose.OneErrorViewContainer
import news.teaser.compose.Teaser

/**
 * Inside the body, isLoading, errorModel and items are read from state through the with(state)
 * receiver, and docType becomes the tracking source of every teaser.
 */
@Composable
fun SearchResults(
  state: SearchState.SearchResults,
  docType: ApiTrackingSource,
  showLastSearchTerms: () -> Unit,
  handleEvent: (EventInfo) -> Unit,
  refresh: () -> Unit,
) = with(state) {
  // The refresh indicator follows isLoading, so it shows whenever the state is loading, whatever
  // started the load.
  OneSwipeRefresh(
    refreshing = isLoading,
    onRefresh = refresh,
    content = {
      when {
        // All three conditions must hold. An empty list that is still loading, or that has an
        // error, falls through to the else branch, so the empty message is not shown during a
        // load.
        errorModel == null && !isLoading && items.isEmpty() -> {
          OneEmptyStateView(
            model = EmptyStateModel(
              titleText = stringResource(R.string.search_empty_results_title),
              descriptionText = stringResource(R.string.search_empty_results_body),
            )
          )
        }

        else -> {
          // Any error, or any non-empty result, lands here. What is drawn for a non-null
          // errorModel is decided inside the container.
          OneErrorViewContainer(
            errorModel = errorModel
          ) {
            LazyColumn(
              modifier = Modifier
                .fillMaxWidth()
                .background(OneTheme.colors.backgroundColor),
              contentPadding = PaddingValues(
                top = OneTheme.dimensions.topPadding,
                bottom = OneTheme.dimensions.bottomContentPadding
              ),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.CenterHorizontally,
            ) {
              // Spacer items render as dividers with vertical padding, and Teaser items render
              // their teaser. Item types matching neither branch draw nothing.
              items(items) { searchItem ->
                when (searchItem) {
                  is SearchListItem.Spacer -> OneDivider(
                    modifier = Modifier
                      .contentWidthModifier()
                      .padding(vertical = OneTheme.dimensions.dividerPadding)
                  )

                  is SearchListItem.Teaser -> Teaser(
                    teaser = searchItem.teaser,
                    trackingSource = docType,
                    handleEvent = { handleEvent(it) }
                  )
                }
              }
            }
          }
        }
      }
    }
  )

  // Back navigation returns to the last search terms.
  BackHandler { showLastSearchTerms() }
}
