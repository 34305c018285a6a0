/*
 * Declares a search lookup returning a flow of API states, with a flag that forces a refresh.
 */
package app.search.repository

import app.content3.ApiState
import app.search.SearchResult
import kotlinx.coroutines.flow.Flow

interface SearchResultSource {
    fun getSearchResults(forceRefresh: Boolean, searchQuery: String): Flow<ApiState<SearchResult>>
}
