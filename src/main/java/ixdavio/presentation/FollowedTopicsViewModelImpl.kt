/*
 * Backs the followed topics screen by turning one refreshable overview page into several screen
 * flows and by handling user actions. The overview is shared through a single state flow. The list
 * items, the error model, the refreshing flag and the tracking data are all derived from it, so
 * they stay in step with the same loaded page. The followed topic list comes from a separate use
 * case and also drives the emptiness flag. Clicks are tracked and turned into navigation events,
 * selecting a topic sets the title flow, and dismissing one clears that title before calling the
 * follow use case.
 */
package ixdavio.presentation

import androidx.lifecycle.viewModelScope
import app.content3.ErrorModel
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.content3.Refreshable
import app.content3.Tracking
import app.content3.successData
import app.extensions.isLastIndex
import app.navigation7.EventInfo
import app.navigation7.FollowedTopicsEditorNavigationTarget
import app.playback4.AudioElementSource
import app.ixdavio.domain.FollowTopicUseCase
import app.ixdavio.domain.GetFollowedTopicsOverviewUseCase
import app.ixdavio.domain.GetFollowedTopicsUseCase
import app.scroll.ScrollHandler
import app.scroll.ScrollHandlerDelegate
import app.scroll.ScrollProgressListener
import app.teaser2.Teaser
import app.topic.FollowedTopicsOverviewPage
import app.topic.Topic
import app.topic.OverviewItem as TopicListItem
import app.tracking4.TrackingManager
import analytics.event.TopicEditClickedEvent
import home.HomeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for followed topics screen.
 * @param getFollowedTopicsUseCase Loads followed topics.
 * @param getFollowedTopicsOverviewUseCase Provides the refreshable followed topics overview data.
 * @param toggleFollowedTopicUseCase Follows/unfollows a topic.
 * @param scrollHandler Backs the scroll progress listener delegate.
 * @param trackingModule Sends tracking events for analytics.
 * @param audioPlayerModule Supplies the playback state flow exposed by [getProgress].
 */
class FollowedTopicsViewModelImpl(
    getFollowedTopicsUseCase: GetFollowedTopicsUseCase,
    getFollowedTopicsOverviewUseCase: GetFollowedTopicsOverviewUseCase,
    toggleFollowedTopicUseCase: FollowTopicUseCase,
    scrollHandler: ScrollHandler,
    trackingModule: TrackingManager,
    audioPlayerModule: AudioElementSource,
) : HomeViewModel(), ScrollProgressListener by ScrollHandlerDelegate(scrollHandler) {

    private val toggleUseCase: FollowTopicUseCase = toggleFollowedTopicUseCase

    private val scrollHandler: ScrollHandler = scrollHandler

    private val trackingModule: TrackingManager = trackingModule

    /**
     * Kept as a field so that onRetry asks this same source to reload, and its new states then
     * reach every flow derived from topicsState.
     */
    private val refresher: Refreshable<FollowedTopicsOverviewPage> = getFollowedTopicsOverviewUseCase()

    /**
     * Starts with no data, no error and not loading, and collects the overview only while some
     * derived flow is being observed.
     */
    private val topicsState: StateFlow<OneInclusiveState<FollowedTopicsOverviewPage>> = refresher
        .flow
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            OneInclusiveState<FollowedTopicsOverviewPage>(Maybe.None, Maybe.None, false)
        )

    private val navigationEvents: MutableSharedFlow<EventInfo> = MutableSharedFlow<EventInfo>()

    private val topicItems: Flow<List<TopicListItem>> = topicsState
        .map { topicsState ->
            when (val data = topicsState.data) {
                is Maybe.Just -> {
                    val page = data.value
                    // Non-teaser content is dropped before indexing. For content [A, X, B, C],
                    // where X is not a teaser, the teasers are A, B, C and the result is
                    // Teaser(A), Empty, Teaser(B), Empty, Teaser(C), which is five items.
                    val teasers = page.content.filter { it is Teaser }
                    // Every teaser except the last one is followed by a separator item
                    teasers.flatMapIndexed { index, item ->
                        when (item) {
                            is Teaser -> {
                                // The last-index check is made against the teasers alone.
                                if (teasers.isLastIndex(index))
                                    listOf(TopicListItem.Teaser(item))
                                else
                                    listOf(TopicListItem.Teaser(item), TopicListItem.Empty)
                            }
                            else -> emptyList()
                        }
                    }
                }
                is Maybe.None -> emptyList()
            }
        }

    /**
     * Yields an ErrorModel built from the state's error, or null when the state carries none,
     * which is the case for the initial state.
     */
    private val errors: StateFlow<ErrorModel?> = topicsState
        .map { topicsState -> topicsState.errorOrNull()?.let { ErrorModel.fromThrowable(it) } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Only states with success data pass through, so this holds the tracking of the latest loaded
     * page and stays null until one arrives.
     */
    private val trackingState: StateFlow<Tracking?> = topicsState
        .successData()
        .map { it.tracking }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(0L), null)

    private val followedTopics: Flow<List<Topic>> = getFollowedTopicsUseCase()

    /**
     * Reads followedTopics through the banners getter and emits true whenever the followed topic
     * list is empty. followedTopics is already initialized here because it is declared above.
     */
    private val emptyState: Flow<Boolean> = banners.map { it.isEmpty() }

    private val loadingState: Flow<Boolean> = topicsState
        .map { state -> state.isLoading }

    private val selectedTopicId = MutableStateFlow<String?>(null)

    /**
     * Exposed as progress, so progress emits whatever the player's playback speed flow emits.
     */
    private val scrollProgress = audioPlayerModule.playbackSpeedFlow

    override val uiState: StateFlow<ErrorModel?> = errors

    override val items: Flow<List<TopicListItem>> = topicItems

    override val title: MutableStateFlow<String?> = selectedTopicId

    override val isLoading: Flow<Boolean> get() = emptyState

    override val progress: StateFlow<Float> = scrollProgress

    override val banners: Flow<List<Topic>> get() = followedTopics

    override val isRefreshing: Flow<Boolean> = loadingState

    override val contentViews: StateFlow<Tracking?> = trackingState

    override val events: MutableSharedFlow<EventInfo> = navigationEvents

    override val tracker: TrackingManager = trackingModule

    override fun onButtonClicked(buttonName: String) {
        // Tracking is sent before the navigation event. The shared flow has no replay or buffer,
        // so emit waits for active collectors, and an event emitted while none are collecting is
        // lost.
        viewModelScope.launch {
            tracker.trackEvent(TopicEditClickedEvent(buttonName))
            events.emit(FollowedTopicsEditorNavigationTarget)
        }
    }

    override fun onTopicSelected(topicId: String) {
        // A state flow skips equal values, so selecting the same id twice emits only once.
        title.value = topicId
    }

    override fun onRetry() {
        refresher.refresh(true)
    }

    override fun onTopicDismissed(topicId: String) {
        viewModelScope.launch {
            // The title is cleared before the follow call, so observers see no selected topic
            // while it runs. Both steps run in viewModelScope and stop if the ViewModel is
            // cleared.
            title.value = null
            toggleUseCase.follow(Topic(topicId))
        }
    }
}
