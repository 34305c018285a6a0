package qg

import app.content.page.DepartmentPage
import app.content.page.Homepage
import app.content.page.PaginatedTeasers
import app.content.page.TopicPage
import app.content3.ApiState
import kotlinx.coroutines.flow.Flow
import okhttp3.Headers

/**
 * The remote feed pages (RemoteFeedDataSourceImpl): each page call emits loading and then one
 * result; the Headers calls are the pages' HEAD requests, read for their refresh checksum.
 */
interface NewsFeedSource {
    fun getHomepage(refresh: Boolean): Flow<ApiState<Homepage>>

    fun getMagazinePage(refresh: Boolean): Flow<ApiState<PaginatedTeasers>>

    fun getNewsTickerPage(refresh: Boolean): Flow<ApiState<PaginatedTeasers>>

    fun getMyBrandPersonalizedPage(refresh: Boolean, articleIds: List<String>): Flow<ApiState<PaginatedTeasers>>

    fun getReadArticles(refresh: Boolean, articleIds: List<String>): Flow<ApiState<PaginatedTeasers>>

    fun getDepartmentArticles(refresh: Boolean, departmentId: String): Flow<ApiState<DepartmentPage>>

    fun getTopicPage(refresh: Boolean, topicId: String): Flow<ApiState<TopicPage>>

    /** HEAD homepage. */
    fun getFeaturedTopics(): Flow<ApiState<Headers>>

    /** HEAD magazine. */
    fun getTopics(): Flow<ApiState<Headers>>

    /** HEAD newsticker. */
    fun getDepartments(): Flow<ApiState<Headers>>

    fun getDepartment(departmentId: String): Flow<ApiState<Headers>>

    fun getTopic(topicId: String): Flow<ApiState<Headers>>
}
