/*
 * Drives a topic page feed. It builds the feed from the topic observer for one topicId and passes
 * it to BaseFeedViewModel, which owns the shared feed state. From that state it derives the page
 * title stream and a nullable error model for the screen. It also keeps the checksum and job
 * fields that RefreshableFeedViewModel needs to refresh the feed, and it adds topic-specific view
 * tracking.
 */
package feed.presentation

import analytics.event.ContentViewTopicPageEvent
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.consent.ConsentManager
import app.content.page.TopicPage
import app.content3.ErrorModel
import app.content3.Maybe
import app.content3.successData
import app.extensions.withReplayExpiration
import app.lifecycle.ActivityTracker
import app.content2.ApiTrackingSource
import app.scroll.ScrollHandler
import app.tracking4.TrackingManager
import content.FeedRefresher
import content.FollowedTopicsSource
import content.GroupCollapser
import content.TopicObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import piano.composer.PianoComposerModule
import refreshbutton.state.RefreshButtonStore

/**
 * The topic feed flow is obtained once, at construction, from observeTopic(topicId). The refresh
 * checksum source defaults to the same FeedRefresher that is passed in.
 */
class TopicPageViewModel(
    override val feedModule: RefreshButtonStore,
    getFeedUseCase: TopicObserver,
    getTopicRefreshChecksumValueUseCase: FeedRefresher,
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
    override val refreshChecksumHeaderUseCase: FeedRefresher =
        getTopicRefreshChecksumValueUseCase,
    private val topicId: String
) : BaseFeedViewModel<TopicPage>(
    feedModule,
    getGarleZa,
    setGroupCollapsed,
    trackingModule,
    pianoComposerModule,
    consentModule,
    getFeedUseCase.observeTopic(topicId),
    webViewStore,
    topBarNotifier,
    scrollHandler
),
    RefreshableFeedViewModel<TopicPage, FeedRefresher> {

    private val topicRefreshChecksumUseCase = getTopicRefreshChecksumValueUseCase

    /**
     * Coroutines started here are cancelled when the ViewModel is cleared.
     */
    override val coroutineScope: CoroutineScope = viewModelScope

    override val feedStateFlow = feedState

    /**
     * Emits the title of each successfully loaded page.
     */
    val topicIdFlow: Flow<String> = feedState.successData().map { it.title }

    init {
        startLoading()
        startObserving()
    }

    /**
     * Loaded data with no content items gives ErrorModel(). Loaded data with items gives null from
     * the let block, so the elvis then checks errorOrNull(). For example, a Just page with three
     * items and no error yields null, while state without Just data but with an exception yields
     * ErrorModel.fromThrowable. The stateIn call starts from null until the first state is mapped.
     */
    override val feedResultFlow: StateFlow<ErrorModel?> = feedState.map {
        val response = it.data as? Maybe.Just<TopicPage>
        // An empty topic page is reported before any loading error
        val emitOtherItemErrorType =
            response?.value?.let { content ->
                if (content.content.isEmpty()) {
                    ErrorModel()
                } else {
                    null
                }
            } ?: it.errorOrNull()?.let { throwable ->
                ErrorModel.fromThrowable(
                    throwable
                )
            }
        emitOtherItemErrorType
    }.stateIn(viewModelScope, SharingStarted.withReplayExpiration(), null)

    override var currentChecksum: String? = null

    override var lastRefreshChecksumHeaderValue: String? = null

    override var refreshJob: Job? = null

    /**
     * The topic id serves as this feed's address.
     */
    override val feedUrl: String = topicId
    override val trackingSource: ApiTrackingSource.Topic get() = ApiTrackingSource.Topic

    /**
     * Runs the base tracking first. It then sends a topic-page event for the first value of
     * contentViews, and sends nothing when there is none.
     */
    override suspend fun trackContentView() {
        super.trackContentView()
        contentViews.firstOrNull()?.let {
            tracker.trackEvent(ContentViewTopicPageEvent(it))
        }
    }
}
