package search.source

import app.search.repository.SearchHistoryStore
import app.search3.SearchRepository

/**
 * Adds a search term to the history kept by the search repository.
 */
class SearchHistoryStoreImpl(
    private val searchRepository: SearchRepository,
) : SearchHistoryStore {
    override suspend fun addRecentSearch(searchTerm: String) = searchRepository.saveSearchTerm(searchTerm)
}
