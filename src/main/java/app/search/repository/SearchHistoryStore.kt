/*
 * Declares a store that adds a search term to the recent search history.
 */
package app.search.repository

interface SearchHistoryStore {
    suspend fun addRecentSearch(searchTerm: String)
}
