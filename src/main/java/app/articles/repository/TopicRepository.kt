/*
 * Declares the repository for departments, topics and article lists. Lookups by ID and list
 * lookups emit flows of OneInclusiveState. Article lists and department, topic and saved pages
 * come back as Refreshable values.
 */
package app.articles.repository

import okhttp3.Headers
import app.content.page.DepartmentPage
import app.content.page.Homepage
import app.content.page.PaginatedTeasers
import app.content.page.TopicPage
import app.content3.OneInclusiveState
import app.content3.Refreshable
import kotlinx.coroutines.flow.Flow

/**
 * Single-item and list lookups all share the Headers payload, while page-level results are returned as
 * Refreshable.
 */
interface TopicRepository {
    /**
     * The department ID picks one entry; getTopic does the same with a topic ID.
     */
    fun getDepartment(departmentId: String): Flow<OneInclusiveState<Headers>>

    fun getDepartments(): Flow<OneInclusiveState<Headers>>

    fun getTopics(): Flow<OneInclusiveState<Headers>>

    fun getFeaturedTopics(): Flow<OneInclusiveState<Headers>>

    fun getTopic(topicId: String): Flow<OneInclusiveState<Headers>>

    /**
     * Takes a suspending function that returns the IDs, not the IDs themselves, so it is up to the
     * implementation when to call it. getReadArticlesRefreshable has the same signature and return
     * type.
     */
    fun getLatestReadArticles(getLatestReadArticleIds: suspend () -> List<String>): Refreshable<PaginatedTeasers>

    fun getLatestArticles(): Refreshable<PaginatedTeasers>

    fun getDepartmentPage(departmentId: String): Refreshable<DepartmentPage>

    fun getTopicPage(topicId: String): Refreshable<TopicPage>

    fun getReadArticlesRefreshable(getLatestReadArticleIds: suspend () -> List<String>): Refreshable<PaginatedTeasers>

    fun getSavedArticles(): Refreshable<Homepage>

    fun getPopularArticles(): Refreshable<PaginatedTeasers>
}
