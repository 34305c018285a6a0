/*
 * Declares a search source that streams the API state of a query's result, with a flag to bypass
 * caching.
 */
package app.search2

import app.content3.ApiState
import app.search.SearchResult
import kotlinx.coroutines.flow.Flow

interface SearchRepository {
    fun search(
        ignoreCache: Boolean,
        searchQuery: String
    ): Flow<ApiState<SearchResult>>
}
