/*
 * Sets up the homepage feed by passing the flow from invoking TopicsSource, which takes no
 * arguments, to BaseFeedViewModel. The mutable checksum and job fields, viewModelScope and
 * feedState meet the RefreshableFeedViewModel contract. The init block starts observing and then
 * loading once those fields are assigned.
 */
package feed.presentation

import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.consent.ConsentManager
import app.content.page.Homepage
import app.content2.ApiTrackingSource
import app.content3.OneInclusiveState
import app.lifecycle.ActivityTracker
import app.scroll.ScrollHandler
import app.tracking4.TrackingManager
import content.FollowedTopicsSource
import content.GroupCollapser
import content.TopicRefresher
import content.TopicsSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import piano.composer.PianoComposerModule
import refreshbutton.state.RefreshButtonStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow

/**
 * refreshChecksumHeaderUseCase defaults to the TopicRefresher given as
 * getHomepageRefreshChecksumValueUseCase. Pass a separate one only to override that default.
 */
class HomepageViewModel(
    override val feedModule: RefreshButtonStore,
    getFeedUseCase: TopicsSource,
    private val getHomepageRefreshChecksumValueUseCase: TopicRefresher,
    getGarleZa: FollowedTopicsSource,
    setGroupCollapsed: GroupCollapser,
    consentModule: ConsentManager,
    trackingModule: TrackingManager,
    pianoComposerModule: PianoComposerModule,
    webViewStore: WebViewStore<WebView>,
    topBarNotifier: TopBarController,
    override val activityProvider: ActivityTracker,
    scrollHandler: ScrollHandler,
    override val refreshFlow: SharedFlow<Unit> = RefreshTrigger.createRefreshFlow(),
    override val refreshChecksumHeaderUseCase: TopicRefresher = getHomepageRefreshChecksumValueUseCase,
) : BaseFeedViewModel<Homepage>(
    feedModule,
    getGarleZa,
    setGroupCollapsed,
    trackingModule,
    pianoComposerModule,
    consentModule,
    getFeedUseCase(),
    webViewStore,
    topBarNotifier,
    scrollHandler,
), RefreshableFeedViewModel<Homepage, TopicRefresher> {

    override var lastRefreshChecksumHeaderValue: String? = null

    override var currentChecksum: String? = null

    // Never assigned for the homepage.
    override var feedUrl: String? = null
        /**
         * The private setter keeps outside code from assigning feedUrl, and nothing in this class
         * assigns it, so it stays null.
         */
        private set

    override var refreshJob: Job? = null

    override val coroutineScope: CoroutineScope = viewModelScope

    override val feedStateFlow: StateFlow<OneInclusiveState<Homepage>> = feedState

    /**
     * These calls run after every field above is initialized, because Kotlin runs property
     * initializers and init blocks in declaration order. Moving a field below this block would
     * leave it unset during these calls.
     */
    init {
        startObserving()
        startLoading()
    }

    /**
     * The getter returns the ApiTrackingSource.Homepage object on every read.
     */
    override val trackingSource: ApiTrackingSource.Homepage
        get() = ApiTrackingSource.Homepage
}
