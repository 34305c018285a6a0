package app.garleza

import app.content3.OneInclusiveState
import kotlinx.coroutines.flow.Flow

/**
 * Builds the flow of a page without an id from the refresh trigger: type 0 the news ticker,
 * 1 the magazine, 2 the homepage.
 */
internal class PageLoaderFlow<T>(
    private val repository: FeedRepositoryImpl,
    private val type: Int
) : (Flow<Boolean>) -> Flow<OneInclusiveState<T>> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(refreshTrigger: Flow<Boolean>): Flow<OneInclusiveState<T>> = when (type) {
        0 -> repository.newsTickerPage(refreshTrigger)
        1 -> repository.magazinePage(refreshTrigger)
        else -> repository.homePage(refreshTrigger)
    } as Flow<OneInclusiveState<T>>
}

/**
 * Builds the flow of a page read with article ids from the refresh trigger: type 0 the brand
 * plus page, 1 the personalized my-brand page.
 */
internal class ReadArticleIdsFlow(
    private val repository: FeedRepositoryImpl,
    private val getLatestReadArticleIds: suspend () -> List<String>,
    private val type: Int
) : (Flow<Boolean>) -> Flow<OneInclusiveState<app.content.page.PaginatedTeasers>> {
    override fun invoke(refreshTrigger: Flow<Boolean>) = when (type) {
        0 -> repository.brandPlusPage(getLatestReadArticleIds, refreshTrigger)
        else -> repository.myBrandPersonalizedPage(getLatestReadArticleIds, refreshTrigger)
    }
}

/**
 * Builds the flow of a page with an id from the refresh trigger: type 0 a department page,
 * 1 a topic page.
 */
internal class DepartmentTopicFlow<T>(
    private val repository: FeedRepositoryImpl,
    private val id: String,
    private val type: Int
) : (Flow<Boolean>) -> Flow<OneInclusiveState<T>> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(refreshTrigger: Flow<Boolean>): Flow<OneInclusiveState<T>> = when (type) {
        0 -> repository.departmentPage(id, refreshTrigger)
        else -> repository.topicPage(id, refreshTrigger)
    } as Flow<OneInclusiveState<T>>
}
