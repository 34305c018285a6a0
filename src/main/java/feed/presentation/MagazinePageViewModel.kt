/*
 * Sets up the magazine feed, where each page state is PaginatedTeasers, by handing the flow from
 * invoking HeadlinesSource to BaseFeedViewModel. The refresh checksum comes from a
 * DepartmentRefresher. The checksum and job fields, viewModelScope and feedState meet the
 * RefreshableFeedViewModel contract before the init block starts observing and then loading.
 */
package feed.presentation

import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.consent.ConsentManager
import app.content.page.PaginatedTeasers
import app.content2.ApiTrackingSource
import app.content3.OneInclusiveState
import app.lifecycle.ActivityTracker
import app.scroll.ScrollHandler
import app.tracking4.TrackingManager
import content.DepartmentRefresher
import content.FollowedTopicsSource
import content.GroupCollapser
import content.HeadlinesSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import piano.composer.PianoComposerModule
import refreshbutton.state.RefreshButtonStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow

/**
 * refreshChecksumHeaderUseCase defaults to the DepartmentRefresher passed as
 * getMagazineRefreshChecksumValueUseCase, so both refer to one instance unless overridden.
 */
class MagazinePageViewModel(
    override val feedModule: RefreshButtonStore,
    getMagazinePageUseCase: HeadlinesSource,
    private val getMagazineRefreshChecksumValueUseCase: DepartmentRefresher,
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
    override val refreshChecksumHeaderUseCase: DepartmentRefresher = getMagazineRefreshChecksumValueUseCase,
) : BaseFeedViewModel<PaginatedTeasers>(
    feedModule,
    getGarleZa,
    setGroupCollapsed,
    trackingModule,
    pianoComposerModule,
    consentModule,
    getMagazinePageUseCase(),
    webViewStore,
    topBarNotifier,
    scrollHandler,
),RefreshableFeedViewModel<PaginatedTeasers, DepartmentRefresher> {

    override var lastRefreshChecksumHeaderValue: String? = null

    override var currentChecksum: String? = null

    // Never assigned for the magazine page.
    override var feedUrl: String? = null
        /**
         * With a private setter and no assignment in this class, feedUrl stays null for the
         * magazine page.
         */
        private set

    override var refreshJob: Job? = null

    override val coroutineScope: CoroutineScope = viewModelScope

    override val feedStateFlow: StateFlow<OneInclusiveState<PaginatedTeasers>> = feedState

    /**
     * These calls run after all fields above are initialized, since Kotlin runs initializers in
     * declaration order. A field moved below this block would still be unset when these calls run.
     */
    init {
        startObserving()
        startLoading()
    }

    /**
     * The getter returns the ApiTrackingSource.Magazine object on every read.
     */
    override val trackingSource: ApiTrackingSource.Magazine
        get() = ApiTrackingSource.Magazine
}
