/*
 * Turns a refreshable feed into UI streams for a feed screen: load state, an error model, mapped
 * list items, tracking data and composer data. Feed data, collapsed groups, cluster vendor IDs and
 * consent are combined, and each change re-runs the item mapper. The mapper calls back into the
 * consent state when it admits an embed, which triggers a new mapping. Refreshes come from
 * swipe-to-refresh, the shared refresh button (filtered by this instance's identity hash) or
 * refreshIfNeeded. A refresh clears cached web views, owners and cluster vendor IDs before
 * reloading.
 */
package feed.presentation

import analytics.event.AnalyticsEvent
import analytics.event.FoldOutEvent
import analytics.event.FoldUpEvent
import analytics.event.GroupReferenceClickedEvent
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.composer.ComposerViewModel
import app.consent.ConsentManager
import consent2.ConsentStatus2
import app.content.page.FeedItem
import app.content.page.FeedItem.ClusterItem.ClusterFooterItem
import app.content.page.FeedItem.TopicHeaderItem
import app.content.page.Visibility
import app.content2.ApiTrackingSource
import app.content3.ContentContainer
import app.content3.ErrorModel
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.content3.Refreshable
import app.content3.Tracking
import app.content3.successData
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.article.ui.WebViewStoreOwner
import app.embed2.EmbedItem
import app.embed2.Vendor
import app.extensions.identityHashCode
import app.extensions.toDebugString
import app.extensions.stateInWithScope
import app.extensions.withReplayExpiration
import app.logging.LoggerProvider
import app.navigation7.EventInfo
import app.scroll.ScrollHandler
import app.scroll.ScrollHandlerDelegate
import app.scroll.ScrollProgressListener
import app.tracking4.TrackingManager
import app.tracking4.TrackingViewModel
import content.FollowedTopicsSource
import content.GroupCollapser
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import piano.composer.PianoComposerModule
import refreshbutton.state.RefreshButtonStore
import topbar.ViewModelOwnerHolder

abstract class BaseFeedViewModel<T : ContentContainer> (
    private val feedModule: RefreshButtonStore,
    getGarleZa: FollowedTopicsSource,
    private val setGroupCollapsed: GroupCollapser,
    trackingModule: TrackingManager,
    override val pianoComposerModule: PianoComposerModule,
    consentModule: ConsentManager,
    private val refreshableFeed: Refreshable<T>,
    viewStore: WebViewStore<WebView>,
    private val topBarNotifier: TopBarController,
    private val scrollHandler: ScrollHandler
) : ViewModel(),
    TrackingViewModel,
    ComposerViewModel,
    WebViewStoreOwner<WebView>,
    ViewModelOwnerHolder,
    KoinComponent,
    ScrollProgressListener by ScrollHandlerDelegate(scrollHandler) {

    override val tracker: TrackingManager = trackingModule
    override val webViewStore: WebViewStore<WebView> = viewStore

    /**
     * Starts collecting refresh-button triggers as soon as the instance is constructed, so a
     * trigger aimed at it refreshes it for the rest of its life.
     */
    init {
        listenForRefreshButtonTrigger()
    }

    private val tag: String = toDebugString()

    /**
     * The mapper is resolved lazily through Koin with this instance's debug tag, the same tag
     * later passed to clearWebViews.
     */
    private val feedDelegate: FeedItemsMapper by inject { parametersOf(tag) }

    override val owners: MutableSet<ViewModelStoreOwner> = mutableSetOf()

    private val  eventChannel = MutableSharedFlow<EventInfo>()
    val eventFlow: SharedFlow<EventInfo> = eventChannel.asSharedFlow()

    /**
     * Only a Provided consent contributes vendor IDs; any other status becomes an empty set, so
     * nested embeds then depend only on vendorsState.
     */
    private val consentState = consentModule.state
        .map { (it as? ConsentStatus2.Provided)?.information?.acceptedVendorIds.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.withReplayExpiration(), emptySet())

    /**
     * Only grows, through updateConsentedEmbeds; no shown path resets it, not even refresh.
     */
    private val vendorsState = MutableStateFlow<Set<Vendor>>(setOf())

    /**
     * Re-emits whenever either the accepted vendor IDs or the admitted vendors change, rebuilding
     * the predicate that newsListItems hands to the mapper.
     */
    private val consentInfo = combine(
        consentState,
        vendorsState
    ) { vendorIds, vendors ->
        MyConsentInfo(vendors, vendorIds)
    }

    /**
     * Starts with no data, no error and not loading, which is the state refreshIfNeeded looks for
     * to start the first load.
     */
    val feedState: StateFlow<OneInclusiveState<T>> = refreshableFeed.flow
        .stateInWithScope(viewModelScope, OneInclusiveState(Maybe.None, Maybe.None, false))

    // An empty successful feed is reported as an error state of its own.
    open val feedResultFlow: StateFlow<ErrorModel?> = feedState.map { state ->
        val content = (state.data as? Maybe.Just<T>)?.value
        // Only loaded content whose list is empty takes this branch; with no data yet, content is
        // null, the check yields null rather than true, and the result falls through to the
        // state's error, or null when there is none.
        if (content?.content?.isEmpty() == true) {
            ErrorModel()
        } else {
            state.errorOrNull()?.let { ErrorModel.fromThrowable(it) }
        }
    }.stateIn(viewModelScope, SharingStarted.withReplayExpiration(), null)

    /**
     * Emits the raw loading flag, so it is true while a load runs.
     */
    val refreshEnabled: Flow<Boolean> = feedState
        .map { it.isLoading }

    private val garleZaFlow = getGarleZa()
        .stateInWithScope(viewModelScope, emptySet())

    private val vendorIdsState = MutableStateFlow<Set<String>>(emptySet())

    private val viewsByKeyState = MutableStateFlow<Map<FeedItem.AdItem, View>>(mapOf())
    private val viewsByKey: StateFlow<Map<FeedItem.AdItem, View>> = viewsByKeyState
    private val webViewsState = MutableStateFlow<Map<FeedItem.EmbedItem, WebView>>(mapOf())

    /**
     * combine waits until all four sources have emitted once. After that, any change to feed data,
     * collapsed groups, cluster vendor IDs or consent re-runs the whole mapping, and the latest
     * list is replayed to new subscribers.
     */
    val newsListItems: SharedFlow<List<FeedItem>> = combine(
        feedState.successData(),
        garleZaFlow,
        vendorIdsState,
        consentInfo
    ) { data, collapsed, vendorIds, consent ->
        feedDelegate.mapFeedItems(
            data,
            collapsed,
            vendorIds,
            { consent.matchesEmbed(it) },
            ::updateConsentedEmbeds
        )
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    private val trackingEventState: Flow<Tracking?> = flowOf(null)

    override val contentViews = feedState
        .successData()
        .map { it.tracking }
        .shareIn(viewModelScope, SharingStarted.withReplayExpiration(0L), replay = 1)

    override val composerData = feedState.successData()
        .map { it.composerData }
        .shareIn(viewModelScope, SharingStarted.withReplayExpiration(0L), replay = 1)

    abstract val trackingSource: ApiTrackingSource

    fun trackItem(item: TopicHeaderItem) {
        val tracking = item.tracking
        if (tracking != null) {
            tracker.trackEvent(GroupReferenceClickedEvent(tracking))
        } else {
            // Element 0 of a fresh Throwable's stack trace is the current method, so the tag reads
            // like "BaseFeedViewModel.trackItem"; getOrNull covers a runtime that returns an empty
            // trace.
            val logTag = "${BaseFeedViewModel::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.getLogger().warn("Tracking object not available", null, logTag)
        }
    }

    fun handleEvent(event: EventInfo) {
        viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    /**
     * Passing true, as the refresh-button path does, also scrolls this feed back to the top.
     */
    fun refresh(inProgress: Boolean = false) {
        val logTag = "${BaseFeedViewModel::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.getLogger().info("${trackingSource} swipe to refresh triggered", null, logTag)
        viewModelScope.launch {
            // The button hiding and scrolling run in a coroutine, while the clearing and the
            // reload below run synchronously in this call.
            feedModule.setButtonState(Visibility.Hidden)
            if (inProgress) {
                scrollHandler.scrollToTopFor(trackingSource)
            }
        }
        clearWebViews(tag)
        clearOwners()
        // Cluster vendor IDs from the previous content are dropped so they are collected again for
        // the reloaded items.
        vendorIdsState.value = setOf()
        refreshableFeed.refresh()
    }

    /**
     * The Job is returned so the caller can cancel or await the scroll.
     */
    fun onScrolled(offset: Float): Job {
        return viewModelScope.launch {
            scrollHandler.scrollTo(offset)
        }
    }

    fun trackEvent(event: AnalyticsEvent) {
        tracker.trackEvent(event)
    }

    /** Hook for subclasses; does nothing by default. */
    open suspend fun prepare() {
    }

    /**
     * Loads the feed when it holds no data and no load is running: the feeds' sources do not load
     * on subscription, so the first resume of a shown feed starts its first load (and a resume
     * after a failed load retries it).
     */
    fun refreshIfNeeded() {
        val state = feedState.value
        if (state.data is Maybe.None && !state.isLoading) refreshableFeed.refresh()
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the same per-instance resources that a refresh clears.
        clearWebViews(tag)
        clearOwners()
    }

    fun onHeaderToggleClicked(item: TopicHeaderItem) {
        viewModelScope.launch {
            // The stored state is set to the opposite of the item's current flag; the item itself
            // still holds the old value when the event is chosen.
            setGroupCollapsed.setGroupCollapsed(item.topicId, item.collapsed.not())
            emitHeaderToggle(item)
        }
    }

    fun setTopBarTitle(title: String?) {
        topBarNotifier.setTitle(title ?: "")
    }

    private fun emitHeaderToggle(item: TopicHeaderItem) {
        // item.collapsed is the state before the click: an expanded group (false) is being folded
        // up, so FoldUpEvent is sent; a collapsed one gets FoldOutEvent.
        val event = if (!item.collapsed) {
            FoldUpEvent(trackingSource, item.topic, item.title)
        } else {
            FoldOutEvent(trackingSource, item.topic, item.title)
        }

        tracker.trackEvent(event)
    }

    private fun listenForRefreshButtonTrigger() {
        viewModelScope.launch {
            feedModule.observeButtonData()
                // Only triggers aimed at this view model instance refresh it.
                .filter { it?.ownerId == this@BaseFeedViewModel.identityHashCode() }
                .collect { data ->
                    trackRefreshButtonClicked(data!!.buttonName)
                    // Each matching trigger is tracked under its button name and then refreshes
                    // the feed with a scroll to the top.
                    refresh(true)
                }
        }
    }

    private fun updateConsentedEmbeds(embed: EmbedItem) {
        // Adding a vendor changes vendorsState, so consentInfo and then newsListItems re-emit and
        // the list is mapped again with that vendor admitted.
        vendorsState.value = vendorsState.value + embed.vendor
    }

    fun addVendorId(item: ClusterFooterItem) {
        // Duplicate IDs collapse in the set; a new ID re-runs the feed mapping.
        vendorIdsState.value = vendorIdsState.value + item.topicClusterId
    }

    data class MyConsentInfo(
        private val vendors: Set<Vendor>,
        private val vendorIds: Set<String>
    ) {
        /**
         * Embeds outside a focus topic always pass. A nested embed passes when its vendor's ID is
         * among the accepted IDs or its vendor was recorded earlier. For example, with accepted
         * IDs {"a"}, a nested embed from vendor "b" is rejected until updateConsentedEmbeds
         * records vendor "b".
         */
        fun matchesEmbed(embed: EmbedItem): Boolean {
            if (embed.isNestedInFocusTopic) {
                return embed.vendor.id in vendorIds ||
                        embed.vendor in vendors
            }
            return true
        }
    }
}
