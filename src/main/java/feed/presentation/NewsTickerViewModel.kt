/*
 * Configures a news ticker feed that is both a BaseFeedViewModel over the BannerSource's data and
 * a RefreshableFeedViewModel driven by a shared periodic refresh flow. The refresh interface's
 * mutable properties are backed by private fields: lastRefreshChecksumHeaderValue by
 * refreshChecksum, currentChecksum by tickerText and refreshJob by currentRefreshJob. The init
 * block comes after every property declaration, so all of these fields are initialised before
 * startLoading and startObserving run.
 */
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
 * Each default call to RefreshTrigger.createRefreshFlow() builds a separate shared flow. The checksum
 * header repository defaults to the same instance as the checksum value use case.
 */
class NewsTickerViewModel(
    override val feedModule: RefreshButtonStore,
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
    override val activityProvider: ActivityTracker,
    override val refreshFlow: SharedFlow<Unit> = RefreshTrigger.createRefreshFlow(),
    override val refreshChecksumHeaderUseCase: GroupRefresher = getNewsTickerRefreshChecksumValueUseCase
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
     * Written through setRefreshChecksum and read back as lastRefreshChecksumHeaderValue.
     */
    private var refreshChecksum: String? = null
    /**
     * Backing field for currentChecksum, written only through setNewRefreshChecksum; null until
     * the first write.
     */
    private var tickerText: String? = null
    /**
     * Backing field for refreshJob; null until a job is assigned through that property.
     */
    private var currentRefreshJob: Job? = null
    /**
     * This feed has no URL, so the interface property is fixed to null.
     */
    override val feedUrl: String? = null
    /**
     * Refresh work launched here belongs to viewModelScope and is cancelled when the ViewModel is
     * cleared.
     */
    override val coroutineScope: CoroutineScope = lifecycleViewModelScope
    /**
     * Passes the base class's feed state unchanged to the refresh interface.
     */
    override val feedStateFlow: StateFlow<OneInclusiveState<PaginatedTeasers>> = feedState
    /**
     * Getter and setter both go through refreshChecksum, so a value set here is read back
     * unchanged.
     */
    override var lastRefreshChecksumHeaderValue: String?
        get() = refreshChecksum
        set(value) = setRefreshChecksum(value)
    override var currentChecksum: String?
        get() = tickerText
        set(value) = setNewRefreshChecksum(value)
    override var refreshJob: Job?
        get() = currentRefreshJob
        set(value) { currentRefreshJob = value }
    /**
     * This property, activityLifecycle and eventDispatcher are read-only aliases returning the
     * same instances as refreshChecksumHeaderUseCase, activityProvider and feedModule.
     */
    val repository: GroupRefresher
        get() = refreshChecksumHeaderUseCase
    val activityLifecycle: ActivityTracker
        get() = activityProvider
    val eventDispatcher: RefreshButtonStore
        get() = feedModule
    override val trackingSource: ApiTrackingSource.NewsTicker
        get() = ApiTrackingSource.NewsTicker

    fun setRefreshChecksum(s: String?) {
        refreshChecksum = s
    }

    fun setNewRefreshChecksum(s: String?) {
        tickerText = s
    }

    /**
     * Loading is started before observing.
     */
    init {
        startLoading()
        startObserving()
    }
}
