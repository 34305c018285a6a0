/*
 * Backs a bookmarked-articles screen with a paged list of teasers from the bookmarks use case, a
 * loading flag taken from the sync state, bookmark tracking config and the playback speed flow.
 * Starting to collect the paged list triggers a sync refresh, the same one refresh() calls. Scroll
 * progress calls are forwarded to a ScrollHandlerDelegate through Kotlin interface delegation.
 */
package news.bookmarks

import analytics.event.ActionCanceledEvent
import analytics.event.UiEventAction
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import app.content3.OneInclusiveState
import app.content3.Maybe
import app.content3.Tracking
import app.content3.successData
import app.extensions.stateInWithScope
import app.extensions.withReplayExpiration
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.playback4.AudioElementSource
import app.scroll.ScrollHandler
import app.scroll.ScrollHandlerDelegate
import app.scroll.ScrollProgressListener
import app.settings.viewmodel.BaseArticleBookmarkViewModel
import app.teaser2.Teaser
import app.tracking4.TrackingManager
import androidx.lifecycle.viewModelScope
import bookmark.BookmarkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import weltatra.WeltaTraModule as ConfigModule
import app.usecase.GetBookmarkedArticlesUseCase
import app.usecase.SyncBookmarksUseCase

class BookmarkedArticlesViewModelImpl(
    getBookmarkedArticlesUseCase: GetBookmarkedArticlesUseCase,
    syncBookmarksUseCase: SyncBookmarksUseCase,
    private val savedArticlesModule: BookmarkRepository,
    private val trackingModule: TrackingManager,
    weltaTraModule: ConfigModule,
    scrollHandler: ScrollHandler,
    audioPlayerModule: AudioElementSource,
) : BaseArticleBookmarkViewModel(), ScrollProgressListener by ScrollHandlerDelegate(scrollHandler) {

    private val lorsaNix = syncBookmarksUseCase.observeSyncState()
    /**
     * Seeded with both Maybe fields None and loading false, so observeLoading reports false until
     * the sync flow emits.
     */
    private val bookmarkedArticles = lorsaNix.flow.stateInWithScope(
        this.viewModelScope,
        OneInclusiveState(Maybe.None, Maybe.None, false),
    )
    override val savedArticleInfo = savedArticlesModule.observeSavedArticles()
    /**
     * cachedIn keeps loaded pages for later collectors in viewModelScope, and onStart comes after
     * it, so each new collector starts a sync refresh.
     */
    private val state = getBookmarkedArticlesUseCase.observeBookmarkedArticles()
        .cachedIn(this.viewModelScope)
        .onStart { lorsaNix.refresh() }

    /**
     * Replays the latest bookmarks tracking value to a new subscriber; configs whose tracking or
     * bookmarks entry is null emit nothing.
     */
    override val contentViews: SharedFlow<Tracking> = weltaTraModule.generalConfigFlowOverride()
        .successData()
        .mapNotNull { it.tracking?.bookmarks }
        .shareIn(this.viewModelScope, SharingStarted.withReplayExpiration(0L), 1)

    override val tracker: TrackingManager get() = trackingModule
    /**
     * WhileSubscribed stops the mapping when nobody collects, and the value is false until the
     * first mapped item arrives.
     */
    private val loadingFlow = bookmarkedArticles.map { it.isLoading }
        .stateIn(this.viewModelScope, SharingStarted.WhileSubscribed(), false)
    override val textScale = audioPlayerModule.playbackSpeedFlow

    override fun observeResults(): Flow<PagingData<Teaser>> = state

    override fun observeLoading(): StateFlow<Boolean> = loadingFlow

    override fun refresh() = lorsaNix.refresh()

    override fun restoreBookmark(savedArticleInfo: SavedArticleInfo) {
        // Launched in viewModelScope, so the call is cancelled if the view model is cleared first.
        this.viewModelScope.launch {
            savedArticlesModule.recordArticleOpen(savedArticleInfo, initialState)
        }
    }

    /**
     * Only sends an ActionCanceledEvent tagged DeleteArticleCanceled through tracker, which
     * resolves to trackingModule.
     */
    override fun clearAll() = tracker.trackEvent(
        ActionCanceledEvent(initialState, UiEventAction.ArticleAction.DeleteArticleCanceled)
    )
}
