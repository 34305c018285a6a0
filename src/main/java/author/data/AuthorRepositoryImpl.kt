/*
 * Serves an author's page as refreshable state: the block passed to refreshable receives a Boolean
 * trigger flow, which authorPageFlow turns into data source fetches aggregated into state.
 */
package author.data

import app.author.AuthorSource
import app.content3.aggregateToInclusiveState
import app.content3.create as refreshable
import app.author.data.AuthorRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class AuthorRepositoryImpl(
    private val authorDataSource: AuthorSource,
) : AuthorRepository {
    override fun fetchAuthor(authorId: String) =
        refreshable { authorPageFlow(it, authorId) }

    private fun authorPageFlow(refreshTriggerFlow: Flow<Boolean>, authorId: String) =
        refreshTriggerFlow
            .flatMapLatest {
                authorDataSource.fetchByAuthor(it, authorId)
            }
            .aggregateToInclusiveState()
}
