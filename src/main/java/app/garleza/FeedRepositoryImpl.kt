/*
 * Exposes a remote news feed source as flows of OneInclusiveState values for topics, departments
 * and article pages. It builds them in three ways. Simple lookups pass the source's flow straight
 * through aggregateToInclusiveState. Page methods are driven by a caller's Boolean trigger flow,
 * where every emission restarts one source request. Refreshable getters wrap helper flows that are
 * given this repository and a type number. The only state kept is the source reference, so every
 * call builds a new, independent flow.
 */
package app.garleza

import okhttp3.Headers
import app.articles.repository.TopicRepository
import app.content.page.DepartmentPage
import app.content.page.Homepage
import app.content.page.PaginatedTeasers
import app.content.page.TopicPage
import app.content3.OneInclusiveState
import app.content3.Refreshable
import app.content3.RefreshableStates
import app.content3.aggregateToInclusiveState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import qg.NewsFeedSource

/**
 * A [FeedRepositoryImpl] provides feed data and pages from a remote feed data source.
 */
class FeedRepositoryImpl(
    private val remoteFeedDataSource: NewsFeedSource
) : TopicRepository {

    /**
     * No refresh trigger is taken, so the source's own flow decides when and how often topics are
     * emitted.
     */
    override fun getTopics(): Flow<OneInclusiveState<Headers>> {
        return remoteFeedDataSource
            .getTopics()
            .aggregateToInclusiveState()
    }

    override fun getFeaturedTopics(): Flow<OneInclusiveState<Headers>> {
        return remoteFeedDataSource
            .getFeaturedTopics()
            .aggregateToInclusiveState()
    }

    /**
     * The topicId goes to the source unchanged, with no check here for an empty or unknown value.
     */
    override fun getTopic(topicId: String): Flow<OneInclusiveState<Headers>> {
        return remoteFeedDataSource
            .getTopic(topicId)
            .aggregateToInclusiveState()
    }

    /**
     * Latest articles and popular articles share PageLoaderFlow and differ only in type: 1 here
     * and 0 in getPopularArticles. The first argument to create is false in every Refreshable
     * getter here.
     */
    override fun getLatestArticles(): Refreshable<PaginatedTeasers> {
        return RefreshableStates.create(false, PageLoaderFlow(this, type = 1))
    }

    /**
     * Gets a personalized article page for your brand.
     */
    fun myBrandPersonalizedPage(
        getLatestReadArticleIds: suspend () -> List<String>,
        refreshTrigger: Flow<Boolean>
    ) = myBrandPersonalizedPageFlow(getLatestReadArticleIds, refreshTrigger)

    /**
     * Gets the brand plus article page.
     */
    fun brandPlusPage(
        getLatestReadArticleIds: suspend () -> List<String>,
        refreshTrigger: Flow<Boolean>
    ) = brandPlusPageFlow(getLatestReadArticleIds, refreshTrigger)

    /**
     * Gets the magazine article page.
     */
    fun magazinePage(
        refreshTrigger: Flow<Boolean>
    ) = magazinePageFlow(refreshTrigger)

    /**
     * Gets the home article page.
     */
    fun homePage(
        refreshTrigger: Flow<Boolean>
    ) = homePageFlow(refreshTrigger)

    /**
     * Gets the department article page.
     */
    fun departmentPage(
        departmentId: String,
        refreshTrigger: Flow<Boolean>
    ) = departmentPageFlow(departmentId, refreshTrigger)

    /**
     * Gets the topic article page.
     */
    fun topicPage(
        topicId: String,
        refreshTrigger: Flow<Boolean>
    ) = topicPageFlow(topicId, refreshTrigger)

    /**
     * Gets the news ticker page.
     */
    fun newsTickerPage(
        refreshTrigger: Flow<Boolean>
    ) = newsTickerPageFlow(refreshTrigger)

    /**
     * Gets the remote data source.
     */
    fun getRemoteDataSource(): NewsFeedSource = remoteFeedDataSource

    /**
     * Gets the brand plus article page.
     */
    private fun brandPlusPageFlow(
        getLatestReadArticleIds: suspend () -> List<String>,
        refreshTrigger: Flow<Boolean>
    ): Flow<OneInclusiveState<PaginatedTeasers>> {
        // getLatestReadArticleIds runs inside the flatMapLatest lambda, so the ID list is read
        // again on every trigger emission. If a new emission arrives while the IDs or the request
        // are still pending, that work is cancelled. For example, emissions false then true start
        // two loads, and the first is dropped if it has not finished.
        return refreshTrigger
            .flatMapLatest { forceRefresh ->
                remoteFeedDataSource.getReadArticles(forceRefresh, getLatestReadArticleIds.invoke())
            }
            .aggregateToInclusiveState()
    }

    /**
     * Gets the magazine article page.
     */
    private fun magazinePageFlow(refreshTrigger: Flow<Boolean>): Flow<OneInclusiveState<PaginatedTeasers>> {
        // Nothing is emitted until refreshTrigger emits at least once. Each Boolean is passed to
        // the source as its first argument.
        return refreshTrigger
            .flatMapLatest {
                remoteFeedDataSource.getMagazinePage(it)
            }
            .aggregateToInclusiveState()
    }

    /**
     * Gets the home article page.
     */
    private fun homePageFlow(refreshTrigger: Flow<Boolean>): Flow<OneInclusiveState<Homepage>> {
        return refreshTrigger
            .flatMapLatest {
                // flatMapLatest keeps only the newest homepage request running, so a slow earlier
                // response can't overwrite a newer one.
                remoteFeedDataSource.getHomepage(it)
            }
            .aggregateToInclusiveState()
    }

    /**
     * Gets the department article page.
     */
    private fun departmentPageFlow(
        departmentId: String,
        refreshTrigger: Flow<Boolean>
    ): Flow<OneInclusiveState<DepartmentPage>> {
        return refreshTrigger
            .flatMapLatest {
                // The departmentId is fixed when the flow is built, and only the Boolean from the
                // trigger changes between requests.
                remoteFeedDataSource.getDepartmentArticles(it, departmentId)
            }
            .aggregateToInclusiveState()
    }

    /**
     * Gets a personalized article page for your brand.
     */
    private fun myBrandPersonalizedPageFlow(
        getLatestReadArticleIds: suspend () -> List<String>,
        refreshTrigger: Flow<Boolean>
    ): Flow<OneInclusiveState<PaginatedTeasers>> {
        // The read IDs are fetched again on each trigger, as in brandPlusPageFlow, and the
        // personalized request is sent only after that suspend call returns.
        return refreshTrigger
            .flatMapLatest { forceRefresh ->
                remoteFeedDataSource.getMyBrandPersonalizedPage(forceRefresh, getLatestReadArticleIds.invoke())
            }
            .aggregateToInclusiveState()
    }

    /**
     * Gets the news ticker page.
     */
    private fun newsTickerPageFlow(
        refreshTrigger: Flow<Boolean>
    ): Flow<OneInclusiveState<PaginatedTeasers>> {
        return refreshTrigger
            .flatMapLatest {
                // Every trigger value, true or false, starts a new request; repeated equal values
                // are not filtered out.
                remoteFeedDataSource.getNewsTickerPage(it)
            }
            .aggregateToInclusiveState()
    }

    /**
     * Gets the topic article page.
     */
    private fun topicPageFlow(
        topicId: String,
        refreshTrigger: Flow<Boolean>
    ): Flow<OneInclusiveState<TopicPage>> {
        return refreshTrigger
            .flatMapLatest {
                // The source is called with the trigger value first and the topicId second. This
                // is the same order departmentPageFlow uses.
                remoteFeedDataSource.getTopicPage(it, topicId)
            }
            .aggregateToInclusiveState()
    }
    /**
     * Like getTopics, this flow follows the source's timing without any trigger.
     */
    override fun getDepartments(): Flow<OneInclusiveState<Headers>> {
        return remoteFeedDataSource
            .getDepartments()
            .aggregateToInclusiveState()
    }

    override fun getDepartment(departmentId: String): Flow<OneInclusiveState<Headers>> {
        return remoteFeedDataSource
            .getDepartment(departmentId)
            .aggregateToInclusiveState()
    }


    override fun getLatestReadArticles(getLatestReadArticleIds: suspend () -> List<String>): Refreshable<PaginatedTeasers> {
        // Read and unread lists share ReadArticleIdsFlow and differ only in type: 0 here and 1 in
        // getReadArticlesRefreshable.
        return RefreshableStates.create(false,ReadArticleIdsFlow(this,
            getLatestReadArticleIds,
            type = 0
        ))
    }

    /**
     * Each call creates a new ReadArticleIdsFlow bound to this repository, so Refreshables from
     * separate calls share no loading state.
     */
    override fun getReadArticlesRefreshable(getLatestReadArticleIds: suspend () -> List<String>): Refreshable<PaginatedTeasers> {
        return RefreshableStates.create(false,ReadArticleIdsFlow(this,getLatestReadArticleIds,
            type = 1))
    }

    /**
     * This uses PageLoaderFlow with type 2 and is typed as Refreshable of Homepage, unlike the
     * PaginatedTeasers result of the other PageLoaderFlow users.
     */
    override fun getSavedArticles(): Refreshable<Homepage> {
       return RefreshableStates.create(false,
            PageLoaderFlow(this, type = 2)
        )
    }

    /**
     * Department pages and topic pages share DepartmentTopicFlow and differ only in type: 0 here
     * and 1 in getTopicPage.
     */
    override fun getDepartmentPage(departmentId: String): Refreshable<DepartmentPage> {
        return RefreshableStates.create(false,DepartmentTopicFlow(this,departmentId, type = 0))
    }

    override fun getTopicPage(topicId: String): Refreshable<TopicPage> {
        return RefreshableStates.create(false,DepartmentTopicFlow(this,topicId, type = 1))
    }

    override fun getPopularArticles(): Refreshable<PaginatedTeasers> {
        return RefreshableStates.create(false, PageLoaderFlow(this, type = 0))
    }
}
