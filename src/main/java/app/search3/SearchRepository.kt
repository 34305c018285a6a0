/*
 * Defines search data access: query results streamed as API states, a flow of past terms, and
 * saving a term.
 */
package app.search3

import app.content3.ApiState
import app.search.SearchResult
import kotlinx.coroutines.flow.Flow

interface SearchRepository {

  fun search(forceRefresh: Boolean, searchQuery: String): Flow<ApiState<SearchResult>>

  fun getSearchHistory(): Flow<List<String>>

  suspend fun saveSearchTerm(searchTerm: String)
}
