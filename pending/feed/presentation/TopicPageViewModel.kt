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
import app.extensions.whileSubscribedDefault
import app.lifecycle.ActivityTracker
import app.screen.ScreenType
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import piano.composer.PianoComposerModule
import refreshbutton.state.RefreshButtonStore
import session.SessionType

/**
 * Feed for one topic; a refresh counter is driven by refreshFlow, and the error state comes from
 * contentState.
 */
class TopicPageViewModel(
    feedModule: RefreshButtonStore,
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
    private val activityProvider: ActivityTracker,
    private val refreshFlow: SharedFlow<Unit> = SessionType.refreshEvents(),
    private val refreshChecksumHeaderUseCase: FeedRefresher =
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

    private val feedModule = feedModule
    private val topicRefreshChecksumUseCase = getTopicRefreshChecksumValueUseCase

    private val coroutineScope: CoroutineScope = viewModelScope

    override val feedResults = getFeedState()

    val topicIdFlow: Flow<String> = getFeedState().successData().map { it.feedUrl }

    /**
     * Initializers and init blocks run in declaration order, so these calls run before
     * contentState and the var properties below are initialized.
     */
    init {
        updateLastRefreshChecksumHeaderValue()
        refreshOnActivityLifecycleChanges()
    }

    /**
     * Starts as null until the first state arrives; an empty page outranks a load error.
     */
    val contentState: StateFlow<ErrorModel?> = getFeedState().map {
        val response = it.data as? Maybe.Just<TopicPage>
        // An empty topic page is reported before any loading error
        val emitOtherItemErrorType =
            response?.value?.let { content ->
                if (content.tracking?.isEmpty() == true) {
                    ErrorModel.empty()
                } else {
                    // A null here falls through to the error check, so a non-empty page with a
                    // failed state still reports that error.
                    null
                }
            } ?: it.errorOrNull()?.let { throwable ->
                ErrorModel.fromThrowable(
                    throwable
                )
            }
        emitOtherItemErrorType
    }.stateIn(viewModelScope, SharingStarted.whileSubscribedDefault(), null)

    override var refreshChecksum: String? = null

    override var lastChecksum: String? = null

    override var refreshJob: Job? = null

    override fun getUri(): String = topicId
    override fun getNewContentFlow(): SharedFlow<Unit> = refreshFlow
    /**
     * Unless the caller passes its own, this is the same instance as
     * getTopicRefreshChecksumValueUseCase.
     */
    override fun getRepository(): FeedRefresher = refreshChecksumHeaderUseCase
    override fun getTopic(): ScreenType.Topic = ScreenType.Topic
    override fun getEventDispatcher(): RefreshButtonStore = feedModule
    override fun getRefreshResultFlow(): StateFlow<ErrorModel?> = contentState
    override fun getScope(): CoroutineScope = coroutineScope

    /**
     * Base tracking is sent first, then the topic page event.
     */
    override suspend fun sendPendingTracking() {
        super.sendPendingTracking()
        // The event is tracked only when this result is non-null.
        xo.i_2.B(xo.i_2.y(getContentViews()))?.let {
            tracker.trackEvent(ContentViewTopicPageEvent(it))
        }
    }

    override fun getActivityLifecycle(): ActivityTracker = activityProvider
}
