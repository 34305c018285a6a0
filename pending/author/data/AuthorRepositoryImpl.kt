package author.data

import app.author.AuthorSource
import app.refresh.aggregateToInclusiveState
import app.refresh.refreshable
import author.domain.AuthorRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class AuthorRepositoryImpl(
    private val authorDataSource: AuthorSource,
) : AuthorRepository {
    override fun getAuthorPage(authorId: String) =
        refreshable { authorPageFlow(it, authorId) }

    private fun authorPageFlow(refreshTriggerFlow: Flow<Boolean>, authorId: String) =
        refreshTriggerFlow
            .flatMapLatest {
                authorDataSource.fetchByAuthor(it, authorId)
            }
            .aggregateToInclusiveState()
}
