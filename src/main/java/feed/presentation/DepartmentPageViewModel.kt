/*
 * Sets up a single department's feed. The department id chooses the flow from observeDepartment
 * that BaseFeedViewModel consumes, and the same id is exposed as feedUrl. The checksum, job, scope
 * and feedState fields give RefreshableFeedViewModel the state it works on. Two more flows are
 * derived from feedState: the page title and an error model for the screen.
 */
package feed.presentation

import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.consent.ConsentManager
import app.content.page.DepartmentPage
import app.content2.ApiTrackingSource
import app.content3.ErrorModel
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.content3.successData
import app.extensions.withReplayExpiration
import app.lifecycle.ActivityTracker
import app.scroll.ScrollHandler
import app.tracking4.TrackingManager
import content.ArticleRefresher
import content.DepartmentSource
import content.FollowedTopicsSource
import content.GroupCollapser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import piano.composer.PianoComposerModule
import refreshbutton.state.RefreshButtonStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow

/**
 * refreshChecksumHeaderUseCase defaults to the same ArticleRefresher passed as
 * getDepartmentRefreshChecksumValueUseCase, so both names refer to one object unless a caller
 * supplies another.
 */
class DepartmentPageViewModel(
    override val feedModule: RefreshButtonStore,
    getFeedUseCase: DepartmentSource,
    private val getDepartmentRefreshChecksumValueUseCase: ArticleRefresher,
    getGarleZa: FollowedTopicsSource,
    setGroupCollapsed: GroupCollapser,
    trackingModule: TrackingManager,
    pianoComposerModule: PianoComposerModule,
    consentModule: ConsentManager,
    webViewStore: WebViewStore<WebView>,
    topBarNotifier: TopBarController,
    scrollHandler: ScrollHandler,
    override val activityProvider: ActivityTracker,
    override val refreshFlow: SharedFlow<Unit> = RefreshTrigger.createRefreshFlow(),
    override val refreshChecksumHeaderUseCase: ArticleRefresher = getDepartmentRefreshChecksumValueUseCase,
    departmentId: String,
) : BaseFeedViewModel<DepartmentPage>(
    feedModule,
    getGarleZa,
    setGroupCollapsed,
    trackingModule,
    pianoComposerModule,
    consentModule,
    getFeedUseCase.observeDepartment(departmentId),
    webViewStore,
    topBarNotifier,
    scrollHandler,
), RefreshableFeedViewModel<DepartmentPage, ArticleRefresher> {

    override var lastRefreshChecksumHeaderValue: String? = null

    override var currentChecksum: String? = null

    override var refreshJob: Job? = null

    override val coroutineScope: CoroutineScope = viewModelScope

    override val feedStateFlow: StateFlow<OneInclusiveState<DepartmentPage>> = feedState

    /**
     * Unlike the homepage and magazine models, feedUrl here is never null, because it is the
     * department id passed to the constructor.
     */
    override val feedUrl: String? = departmentId

    /**
     * Kotlin runs initializers in declaration order, so coroutineScope and feedStateFlow are
     * already set while these calls run. departmentNameFlow and feedResultFlow, declared below,
     * are not yet set, so anything these calls read must stay declared above this block.
     */
    init {
        startObserving()
        startLoading()
    }

    /**
     * Maps each state that successData passes on to the page's title; a null title is emitted as
     * null.
     */
    val departmentNameFlow: Flow<String?> = feedState.successData().map { it.title }

    // An empty page maps to the empty state, otherwise a load error is exposed if present.
    override val feedResultFlow: StateFlow<ErrorModel?> =
        feedState
            .map { oneInclusive ->
                val departmentPage = (oneInclusive.data as? Maybe.Just<DepartmentPage>)?.value
                // A loaded page whose content is an empty list yields a default ErrorModel(). A
                // page with null content, or a state not holding Maybe.Just, falls through to the
                // state's error: fromThrowable converts it, or the result is null when there is
                // none.
                val fail =
                    if (departmentPage != null && departmentPage.content != null && departmentPage.content.isEmpty()) {
                        ErrorModel()
                    } else {
                        oneInclusive.errorOrNull()?.let { ErrorModel.fromThrowable(it) }
                    }
                fail
            }
            .stateIn(viewModelScope, SharingStarted.withReplayExpiration(), initialValue = null)

    /**
     * The getter returns the ApiTrackingSource.Department object on every read.
     */
    override val trackingSource: ApiTrackingSource.Department
        get() = ApiTrackingSource.Department
}
