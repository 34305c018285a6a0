/*
 * Adapts BookmarkRepository and SavedArticleDataSource to the bookmark.BookmarkRepository
 * interface, passing most calls straight through to one of them. recordArticleOpen and
 * deleteArticle first read the article's current status. They then route it through
 * dispatchBookmarkingState, which sends a saved or unsaved tracking event and updates two state
 * flows. The flows hold the last added and the last removed article. A shared clearJob resets the
 * removed one after five seconds, and a new removal restarts that timer while an addition cancels
 * it.
 */
package news.savedarticles.impl

import analytics.event.ArticleSavedEvent
import analytics.event.ArticleUnsavedEvent
import app.bookmarks.BookmarkRepository
import app.bookmarks.BookmarkRepository.BookmarkStatus
import app.bookmarks.SavedArticleDataSource
import app.content2.ApiTrackingSource
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.tracking4.TrackingManager
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SavedArticlesModuleImpl(
    private val savedArticlesRepository: BookmarkRepository,
    private val trackingModule: TrackingManager,
    private val readArticlesRepository: SavedArticleDataSource,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : bookmark.BookmarkRepository {

    /**
     * Set by each BOOKMARKED dispatch and reset to null by each NOT_BOOKMARKED dispatch;
     * observePendingArticles returns it.
     */
    private val addedArticleFlow = MutableStateFlow<SavedArticleInfo?>(null)
    /**
     * Holds the last removed article until clearJob fires, and is null otherwise;
     * observeSavedArticles returns it.
     */
    private val removedArticleFlow = MutableStateFlow<SavedArticleInfo?>(null)
    /**
     * At most one timer is live, because each start or addition cancels the previous job first.
     */
    private var clearJob: Job? = null

    // Resets the last removed article after five seconds.
    private fun clearLastDeleted() {
        // Cancelling restarts the window, so removals at 0 s and 3 s clear the flow at 8 s, not at
        // 5 s.
        clearJob?.cancel()
        clearJob = scope.launch {
            delay(5000)
            removedArticleFlow.emit(null)
        }
    }

    /**
     * UNDEFINED causes no tracking event and leaves both flows unchanged.
     */
    private suspend fun dispatchBookmarkingState(
        bookmarkingState: BookmarkStatus,
        savedArticleInfo: SavedArticleInfo,
        clickDocType: ApiTrackingSource
    ) {
        when (bookmarkingState) {
            BookmarkStatus.BOOKMARKED -> onBookmarkAdded(savedArticleInfo, clickDocType)
            BookmarkStatus.NOT_BOOKMARKED -> onBookmarkRemoved(savedArticleInfo, clickDocType)
            BookmarkStatus.UNDEFINED -> Unit
        }
    }

    /**
     * Tracking data is optional: when it is null only a warning is logged, but the flows still
     * update.
     */
    private suspend fun onBookmarkRemoved(savedArticleInfo: SavedArticleInfo, clickDocType: ApiTrackingSource) {
        (savedArticleInfo.tracking?.let {
            trackingModule.trackEvent(
                ArticleUnsavedEvent(
                    tracking = it,
                    clickDocType = clickDocType
                )
            )
        } ?: run {
            // Log tag: class name and calling method name
            val tag = "${SavedArticlesModuleImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.warn("Tracking object not available", null, tag)
        })
        // The pending addition is cleared before the removal is published, so collectors never see
        // the same article in both flows.
        addedArticleFlow.emit(null)
        // StateFlow drops a value equal to its current one, so removing the same article twice
        // within five seconds reaches collectors once.
        removedArticleFlow.emit(savedArticleInfo)
        clearLastDeleted()
    }

    private suspend fun onBookmarkAdded(savedArticleInfo: SavedArticleInfo, clickDocType: ApiTrackingSource) {
        (savedArticleInfo.tracking?.let {
            trackingModule.trackEvent(
                ArticleSavedEvent(
                    tracking = it,
                    clickDocType = clickDocType
                )
            )
        } ?: run {
            val tag = "${SavedArticlesModuleImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.warn("Tracking object not available", null, tag)
        })
        addedArticleFlow.emit(savedArticleInfo)
        removedArticleFlow.emit(null)
        // removedArticleFlow is already null here, so the cancel only stops a pending timer from
        // running.
        clearJob?.cancel()
    }

    /**
     * Writes through SavedArticleDataSource, the same source getSavedIdList reads from, not
     * BookmarkRepository.
     */
    override suspend fun saveArticle(savedArticleInfo: SavedArticleInfo) =
        readArticlesRepository.save(savedArticleInfo)

    override fun isArticleSaved(savedArticleInfo: SavedArticleInfo): Flow<Boolean> {
        return savedArticlesRepository.observeBookmarked(savedArticleInfo)
    }

    override suspend fun syncBookmarks(bookmarks: Map<String, ContentReference?>) = savedArticlesRepository.importBookmarks(bookmarks)

    override suspend fun recordArticleOpen(savedArticleInfo: SavedArticleInfo, clickDocType: ApiTrackingSource) {
        val tag = "${SavedArticlesModuleImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.logger.debug("restoreBookmark for id ${savedArticleInfo.reference.contentId} triggered", null, tag)
        // Uses getStatus, whereas deleteArticle uses findStatus; both results go through the same
        // dispatch.
        val bookmarkingState = savedArticlesRepository.getStatus(savedArticleInfo)
        dispatchBookmarkingState(bookmarkingState, savedArticleInfo, clickDocType)
    }

    override suspend fun getArticleIds(): Flow<List<String>> = savedArticlesRepository.observeIds()

    override suspend fun deleteArticle(savedArticleInfo: SavedArticleInfo, clickDocType: ApiTrackingSource) {
        val tag = "${SavedArticlesModuleImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.logger.debug("toggleBookmark for id ${savedArticleInfo.reference.contentId} triggered", null, tag)
        val bookmarkingState = savedArticlesRepository.findStatus(savedArticleInfo)

        dispatchBookmarkingState(bookmarkingState, savedArticleInfo, clickDocType)
    }

    /**
     * Asks the data source for the latest ids with a limit of 50.
     */
    override suspend fun getSavedIdList(): List<String> = readArticlesRepository.getLatestIds(DEFAULT_LIMIT)

    override fun observePendingArticles() = addedArticleFlow

    override fun observeSavedArticles() = removedArticleFlow

    override fun isBookmarked(id: String): Flow<Boolean> = savedArticlesRepository.observeBookmarkedById(id)

    companion object {
        private const val DEFAULT_LIMIT = 50
    }

}
