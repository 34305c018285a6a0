/*
 * Search screen state: either results with their term, loading flag and optional error, or the
 * list of last search actions.
 */
package app.search

import app.content3.ErrorModel

sealed class SearchState {
    data class SearchResults(
        val items: List<SearchListItem>,
        val searchTerm: String,
        val isLoading: Boolean,
        val errorModel: ErrorModel?,
    ) : SearchState()

    data class LastSearchTerms(
        val searchTerms: List<SearchAction>,
    ) : SearchState()
}
