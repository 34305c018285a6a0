package feed.presentation

import android.webkit.WebView
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.consent.ConsentManager
import app.content.page.PaginatedTeasers
import app.content2.ApiTrackingSource
import app.content3.OneInclusiveState
import app.lifecycle.ActivityTracker
import app.scroll.ScrollHandler
import app.tracking4.TrackingManager
import content.BannerSource
import content.FollowedTopicsSource
import content.GroupCollapser
import content.GroupRefresher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import piano.composer.PianoComposerModule
import refreshbutton.state.RefreshButtonStore

/**
 * Each default call to RefreshTrigger.refreshFlow() builds a separate shared flow. The checksum
 * header repository defaults to the same instance as the checksum value use case.
 */
class NewsTickerViewModel(
    private val feedModule: RefreshButtonStore,
    getNewsTickerUseCase: BannerSource,
    private val getNewsTickerRefreshChecksumValueUseCase: GroupRefresher,
    getGarleZa: FollowedTopicsSource,
    setGroupCollapsed: GroupCollapser,
    consentModule: ConsentManager,
    trackingModule: TrackingManager,
    pianoComposerModule: PianoComposerModule,
    webViewStore: WebViewStore<WebView>,
    topBarNotifier: TopBarController,
    scrollHandler: ScrollHandler,
    private val activityProvider: ActivityTracker,
    override val refreshFlow: SharedFlow<Unit> = RefreshTrigger.refreshFlow(),
    private val refreshChecksumHeaderUseCase: GroupRefresher = getNewsTickerRefreshChecksumValueUseCase
) : BaseFeedViewModel<PaginatedTeasers>(
    feedModule,
    getGarleZa,
    setGroupCollapsed,
    trackingModule,
    pianoComposerModule,
    consentModule,
    getNewsTickerUseCase(),
    webViewStore,
    topBarNotifier,
    scrollHandler
), RefreshableFeedViewModel<PaginatedTeasers, GroupRefresher> {
    /**
     * Written through setRefreshChecksum and read back as lastChecksum.
     */
    private var refreshChecksum: String? = null
    /**
     * Written through setNewRefreshChecksum and read back as currentChecksum.
     */
    private var tickerText: String? = null
    private var currentRefreshJob: Job? = null
    /**
     * This feed has no URL of its own.
     */
    override val feedUrl: String? = null
    /**
     * Hands the ViewModel's own scope to the interface, so refresh work is cancelled when the
     * ViewModel is cleared.
     */
    override val viewModelScope: CoroutineScope = lifecycleViewModelScope
    /**
     * The same state instance as the base class, not a copy.
     */
    override val responseFlow: StateFlow<OneInclusiveState<PaginatedTeasers>> = stateFlow
    override val lastChecksum: String?
        get() = refreshChecksum
    override val currentChecksum: String?
        get() = tickerText
    override val refreshJob: Job?
        get() = currentRefreshJob
    override val repository: GroupRefresher
        get() = refreshChecksumHeaderUseCase
    override val activityLifecycle: ActivityTracker
        get() = activityProvider
    override val eventDispatcher: RefreshButtonStore
        get() = feedModule
    override val trackingSource: ApiTrackingSource.NewsTicker
        get() = ApiTrackingSource.NewsTicker

    override fun setRefreshChecksum(s: String?) {
        refreshChecksum = s
    }

    override fun setRefreshJob(w: Job?) {
        currentRefreshJob = w
    }

    override fun setNewRefreshChecksum(s: String?) {
        tickerText = s
    }

    /**
     * Must stay below the property declarations. Init blocks run in source order, so moving it up
     * would let these calls read uninitialised overrides.
     */
    init {
        updateLastRefreshChecksumHeaderValue()
        refreshOnActivityLifecycleChanges()
    }
}
