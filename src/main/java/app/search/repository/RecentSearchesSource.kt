/*
 * Declares a source called like a function to observe recent search terms as a list.
 */
package app.search.repository

import kotlinx.coroutines.flow.Flow

interface RecentSearchesSource {
    operator fun invoke(): Flow<List<String>>
}
