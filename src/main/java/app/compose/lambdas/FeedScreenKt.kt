/*
 * Shows a feed from a BaseFeedViewModel as a swipe-refreshable lazy list and sends lifecycle,
 * scroll and visibility signals back to that view model. FeedScreen collects the item, refresh and
 * error flows in a lifecycle-aware way and passes them, with view model method references, down to
 * FeedList. FeedList nests the LazyColumn inside the refresh and error containers. Effects in
 * FeedScreen forward view model events to handleEvent, refresh and track on each resume while
 * forceNativeFeed is true, and report visibility to view models that implement VisibilityAware.
 * setRootBackground is a separate modifier helper for cluster colors.
 */
package app.compose.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.content2.ApiTrackingSource
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference.WebReference
import app.content.page.FeedItem
import app.theme.OneTheme
import app.theme.bottomContentPadding
import analytics.event.AnalyticsEvent
import app.ui.compose.HorizontalNavigationResetter
import app.ui.compose.OneErrorViewContainer
import app.ui.compose.OneSwipeRefresh
import app.ui.compose.ResetScrollHandler
import app.ui.compose.ScreenRatio as ScrollScreen
import app.ui.compose.scrollbar as trackScroll
import app.content3.ErrorModel
import app.content3.ContentContainer
import app.ui.topiccluster.ClusterType
import app.ui.topiccluster.toColor
import feed.presentation.BaseFeedViewModel
import feed.presentation.VisibilityAware
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * handleEvent gets view model events with isHorizontal false and cluster reference events with
 * true. refreshAction is read only when the effect keyed on forceNativeFeed starts, so it triggers
 * a refresh on first composition and on each change of forceNativeFeed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T : ContentContainer> FeedScreen(
    viewModel: BaseFeedViewModel<T>,
    handleEvent: (event: EventInfo, isHorizontal: Boolean) -> Unit,
    events: Flow<Any?> = flow { },
    refreshAction: Boolean = false,
    clusterRef: WebReference? = null,
    forceNativeFeed: Boolean
) {
    OneTheme {
        // Until the first emission the list is empty and refreshing is false; collection pauses
        // while the lifecycle is below STARTED.
        val newsListItems by viewModel.newsListItems.collectAsStateWithLifecycle(initialValue = emptyList())
        val isRefreshing by viewModel.refreshEnabled.collectAsStateWithLifecycle(initialValue = false)
        // There is no initial value here, so this overload needs feedResultFlow to be a StateFlow
        // and starts from its current value.
        val error by viewModel.feedResultFlow.collectAsStateWithLifecycle()
        val listState = rememberLazyListState()
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Wrapped in derivedStateOf so that readers only react when the boolean flips, not on
        // every scroll frame.
        val isScrollInProgress by remember { derivedStateOf { listState.isScrollInProgress } }

        // Item callbacks go to viewModel.handleEvent, not to the handleEvent parameter of this
        // screen.
        FeedList(
            newsListItems = newsListItems.toImmutableList(),
            error = error,
            isRefreshing = isRefreshing,
            forceNativeFeed = forceNativeFeed,
            itemConfig = viewModel.trackingSource,
            onRefresh = viewModel::refresh,
            listState = listState,
            onHeaderToggleClicked = viewModel::onHeaderToggleClicked,
            trackHeaderClicked = viewModel::trackItem,
            onTopicClusterFooterClicked = viewModel::addVendorId,
            trackEvent = viewModel::trackEvent,
            handleEvent = viewModel::handleEvent,
            onScrolled = viewModel::onScrolled,
            registerViewModelStoreOwner = viewModel::addOwner
        )
        ResetScrollHandler(events, listState)
        HorizontalNavigationResetter(listState::canScrollBackward, forceNativeFeed)

        // While an error is shown, the cluster reference is opened as an event.
        LaunchedEffect(error, clusterRef) {
            // Keyed on both values, so the event is sent once per error and reference, not on
            // each recomposition. It is sent as horizontal, unlike view model events.
            if (error != null && clusterRef != null) {
                // If mapEntity returns null, no event is sent.
                clusterRef.mapEntity()?.let { handleEvent(it, true) }
            }
        }

        // A change of forceNativeFeed cancels the running repeatOnLifecycle loop and starts a new
        // one, which also checks refreshAction again.
        LaunchedEffect(forceNativeFeed) {
            if (refreshAction) {
                viewModel.refresh()
            }
            // Runs each time the screen is resumed, but only while the feed is shown.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (!forceNativeFeed) {
                    return@repeatOnLifecycle
                }
                // These four calls run in this order each time the lifecycle reaches RESUMED.
                viewModel.refreshIfNeeded()
                viewModel.requestExperience()
                viewModel.prepare()
                viewModel.trackContentView()
            }
        }

        // Keyed on Unit, so collection starts once and runs for the whole composition, whatever
        // the lifecycle state, unlike the flows above.
        LaunchedEffect(Unit) {
            viewModel.eventFlow.collect { event ->
                handleEvent(event, false)
            }
        }

        // Restarts on each flip: true is passed when a scroll starts and false when it ends.
        LaunchedEffect(isScrollInProgress) {
            viewModel.setInProgress(isScrollInProgress)
        }

        // Sent on first composition and on every change; the DisposableEffect below reports false
        // once FeedScreen leaves composition.
        LaunchedEffect(forceNativeFeed) {
            (viewModel as? VisibilityAware)?.onVisibilityChanged(forceNativeFeed)
        }

        DisposableEffect(Unit) {
            onDispose {
                (viewModel as? VisibilityAware)?.onVisibilityChanged(false)
            }
        }
    }
}

/**
 * The refresh container wraps the error container, so a pull to refresh can be started whether the
 * list or an error is shown.
 */
@Composable
private fun FeedList(
    newsListItems: ImmutableList<FeedItem>,
    error: ErrorModel?,
    isRefreshing: Boolean,
    forceNativeFeed: Boolean,
    itemConfig: ApiTrackingSource,
    onRefresh: () -> Unit,
    listState: LazyListState,
    onHeaderToggleClicked: (FeedItem.TopicHeaderItem) -> Unit,
    trackHeaderClicked: (FeedItem.TopicHeaderItem) -> Unit,
    onTopicClusterFooterClicked: (FeedItem.ClusterItem.ClusterFooterItem) -> Unit,
    trackEvent: (AnalyticsEvent) -> Unit,
    handleEvent: (EventInfo) -> Unit,
    onScrolled: (Float) -> Unit,
    registerViewModelStoreOwner: (ViewModelStoreOwner) -> Unit
) {
    OneSwipeRefresh(isRefreshing, onRefresh) {
        OneErrorViewContainer(error) {
            // Reports the vertical scroll delta without consuming any of it.
            val nestedScrollConnection = remember {
                object : NestedScrollConnection {
                    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                        onScrolled(available.y)
                        // Returning Offset.Zero leaves the whole delta to the list, so reporting
                        // never changes how far it scrolls.
                        return Offset.Zero
                    }
                }
            }
            LazyColumn(
                modifier = Modifier
                    .background(OneTheme.colors.background)
                    .nestedScroll(nestedScrollConnection)
                    .fillMaxWidth()
                    .trackScroll(listState, ScrollScreen.FeedScreen),
                state = listState,
                contentPadding = PaddingValues(bottom = OneTheme.dimensions.bottomContentPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // No key is given, so items are identified by their position in the list.
                items(newsListItems) { item ->
                    FeedScreenItem(
                        item,
                        forceNativeFeed,
                        handleEvent,
                        registerViewModelStoreOwner,
                        trackHeaderClicked,
                        onHeaderToggleClicked,
                        itemConfig,
                        trackEvent,
                        onTopicClusterFooterClicked
                    )
                }
            }
        }
    }
}

/**
 * When toColor returns null, the modifier adds nothing; otherwise it fills the available size and
 * paints that color behind the content.
 */
fun Modifier.setRootBackground(clusterType: ClusterType): Modifier =
    composed {
        clusterType.toColor()
            ?.let { fillMaxSize().background(it) } ?: this
    }
