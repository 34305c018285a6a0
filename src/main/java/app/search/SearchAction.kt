/*
 * Entries of a last-search-terms list: a previous term or a clear action.
 */
package app.search

sealed class SearchAction {
    data class LastSearchTerm(val searchTerm: String) : SearchAction() {
        val iconResId = R.drawable.ic_search_recents
    }
    object ClearSearch : SearchAction()
}
