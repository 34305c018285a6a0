package search.source

import app.search.repository.RecentSearchesSource
import app.search3.SearchRepository
import kotlinx.coroutines.flow.Flow

/**
 * The stored search history, read through the search repository.
 */
class RecentSearchesSourceImpl(
    private val searchRepository: SearchRepository,
) : RecentSearchesSource {
    override fun invoke(): Flow<List<String>> = searchRepository.getSearchHistory()
}
