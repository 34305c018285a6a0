/*
 * Passes each search query and its forceRefresh flag straight to the search repository and returns
 * the repository's ApiState flow itself, with no caching or mapping added.
 */
package search.source

import app.content3.ApiState
import app.search.SearchResult
import app.search.repository.SearchResultSource
import app.search3.SearchRepository
import kotlinx.coroutines.flow.Flow

/**
 * Results for one query, read through the search repository.
 */
class SearchResultSourceImpl(
    private val searchRepository: SearchRepository,
) : SearchResultSource {
    override fun getSearchResults(forceRefresh: Boolean, searchQuery: String): Flow<ApiState<SearchResult>> =
        searchRepository.search(forceRefresh, searchQuery)
}
