/*
 * Loads one podcast by its id from the repository and holds the result as a state flow in
 * viewModelScope. Tracking data, composer data, the episode list, the title, the error and the
 * loading flag are all derived from that one state. While the episode list is collected, each new
 * list also updates the playlist. Resume requests the composer experience and tracks a page view.
 * Refresh and onCleared both clear the web views stored under this instance's debug string.
 */
package app.audioplayer

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.content3.ErrorModel
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.content3.successData
import app.extensions.toDebugString
import app.extensions.withReplayExpiration
import app.extensions.stateInWithScope
import analytics.event.ContentViewEvent
import kotlinx.coroutines.launch
import app.mapping.filterUnfinished
import app.mapping.flattenTracks
import app.navigation7.EventInfo
import app.paywall.webview.PaywallWebView
import app.podcast.viewmodel.BaseFeedViewModel
import app.podcast2.PodcastRepository
import app.tracking4.TrackingManager
import analytics.event.PlayerControl
import analytics.event.PlayerIconClickedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import piano.composer.PianoComposerModule
import playlist.PlaylistController
import podcast2.Feed
import podcast2.PodcastState

class PodcastDetailViewModel(
    private val podcastId: String,
    getPodcastDetailsUseCase: PodcastRepository,
    private val topBarNotifier: TopBarController,
    private val playlistController: PlaylistController,
    private val trackingModule: TrackingManager,
    override val pianoComposerModule: PianoComposerModule,
    private val viewStore: WebViewStore<PaywallWebView>
) : BaseFeedViewModel() {
    /**
     * The same string is passed to flattenTracks and to clearWebViews, so both calls use one key
     * per instance.
     */
    private val scope = toDebugString()
    private val refreshRequested = MutableStateFlow(false)
    private val podcastDetailsSource = getPodcastDetailsUseCase.getPodcast(podcastId)
    /**
     * Until the repository emits, this holds an initial value with both Maybe fields None and the
     * flag false.
     */
    private val podcastDetails = podcastDetailsSource.flow.stateInWithScope(viewModelScope, OneInclusiveState(Maybe.None, Maybe.None, false))
    /**
     * Stays null until tracking data arrives, and the tracking calls below do nothing while it is
     * null.
     */
    private val detailState = podcastDetails.successData().map { it.tracking }.stateIn(viewModelScope, SharingStarted.withReplayExpiration(0L), null)
    private val headerState = podcastDetails.successData().map { it.composerData }
        .shareIn(viewModelScope, SharingStarted.withReplayExpiration(0L), 1)
    // Keeps the playlist in sync with the episodes of the loaded page.
    private val episodeItems = podcastDetails.successData().map { it.flattenTracks(scope) }
        .onEach { playlistController.updatePlaylist(podcastId, it.filterUnfinished()) }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)
    private val events = MutableSharedFlow<EventInfo>()
    /**
     * Maps each state to an ErrorModel built from its error, or to null when the state has no
     * error.
     */
    private val errorState = podcastDetails.map { it.errorOrNull()?.let(ErrorModel::fromThrowable) }
        .stateIn(viewModelScope, SharingStarted.withReplayExpiration(), null)
    private val loadingState = podcastDetails.map { it.isLoading }
    private val refreshRequestedFlow: Flow<Boolean> = refreshRequested
    private val podcastTitle = podcastDetails.successData().map { it.title }
    private val lifecycleObservers: MutableSet<ViewModelStoreOwner> = mutableSetOf()

    override val feedState: StateFlow<ErrorModel?> get() = errorState
    override val items: MutableSharedFlow<EventInfo> get() = events
    override val feedItems: SharedFlow<List<PodcastState>> get() = episodeItems
    override val title: Flow<String> get() = podcastTitle
    override val isLoading: Flow<Boolean> get() = refreshRequestedFlow
    override val isEmpty: Flow<Boolean> get() = loadingState
    /**
     * Only ever sets the flag to true, and nothing in this class sets it back to false.
     */
    override fun clear2() {
        refreshRequested.value = true
    }

    // The intro's Show more expands the description (isLoading above is the expanded flag).
    override fun onShowMoreClicked() = clear2()

    // On each resume the page's composer experience is requested.
    override fun resumeAction() {
        viewModelScope.launch { requestExperience() }
    }

    // On each resume the page view is tracked once the details have loaded.
    override fun resumed() {
        detailState.value?.let { tracker().trackEvent(ContentViewEvent(tracking = it)) }
    }

    override fun refresh() {
        // The web views are cleared first, and then the source is asked to load again.
        clearWebViews(scope)
        podcastDetailsSource.refresh()
    }

    override fun trackFeedClicked(feed: Feed) {
        detailState.value?.let {
            val podcastType = feed.subtype.name
            // The feed's subtype is sent by its name next to the loaded tracking data and the
            // in-app control.
            tracker().trackEvent(PlayerIconClickedEvent(it, PlayerControl.InApp, podcastType))
        }
    }

    /**
     * A null title is shown as an empty string.
     */
    override fun setFilterTitle(title: String?) = topBarNotifier.setTitle(title ?: "")
    override val composerData get() = headerState
    fun getDetailState() = detailState
    fun tracker(): TrackingManager = trackingModule
    override val owners: Set<ViewModelStoreOwner> get() = lifecycleObservers
    override val webViewStore: WebViewStore<PaywallWebView> get() = viewStore

    override fun onCleared() {
        // The base class is cleared first, and then the web views for this instance and the
        // registered owners are released.
        super.onCleared()
        clearWebViews(scope)
        clearOwners()
    }
}
