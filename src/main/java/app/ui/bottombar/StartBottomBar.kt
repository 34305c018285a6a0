/*
 * Shows a top navigation bar above a horizontal pager whose pages come from the view model's
 * nested page list, flattened into one sequence. Tapping the bar animates the pager and then
 * reports a click, and dragging reports a swipe. Each settled page is reported to the view model
 * along with its entry and tracking source. Page requests from the view model move the pager, and
 * scroll handler flows forward offsets, trigger resets and block user swiping while in progress. A
 * non-null error replaces the pager with a swipe-to-refresh error view.
 */
package app.ui.bottombar

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.event.UiEventAction.InputAction.Click
import analytics.event.UiEventAction.InputAction.Swipe
import app.content2.ApiTrackingSource
import app.content3.ErrorModel
import app.navigation.convert.toDestinationKind
import app.navigation2.HorizontalNavigationBar
import app.navigation3.HorizontalNavigationConfigEntry
import app.navigation7.NavigationTarget
import app.navigation7.toNavigationTarget
import app.presentation.HorizontalNavigationBarViewModel
import app.scroll.ScrollHandler
import app.theme.OneTheme
import app.ui.compose.OneErrorView
import app.ui.compose.OneSwipeRefresh
import app.ui.extensions.zeroDpWindowInsets
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StartBottomBar(
    destinationsNavigator: DestinationsNavigator,
    viewModel: HorizontalNavigationBarViewModel = koinViewModel()
) {
    val scrollHandler: ScrollHandler = koinInject()
    // Starts as an empty list, so the pager has zero pages until the first emission; nested lists
    // such as [[a, b], [c]] become pages 0 to 2, with c at index 2.
    val pages = viewModel.pages.collectAsStateWithLifecycle(initialValue = emptyList())
    val error = viewModel.error.collectAsStateWithLifecycle()
    val selected = viewModel.selected.collectAsStateWithLifecycle(initialValue = false)
    val visible = viewModel.visible.collectAsStateWithLifecycle()

    // The count lambda reads the pages state on each call, so the page count follows later
    // emissions.
    val pagerState = rememberPagerState(pageCount = { pageCountOf(pages) })

    val scope = rememberCoroutineScope()
    // Controls whether the user may swipe between pages
    var refreshing by remember { mutableStateOf(true) }

    val color = OneTheme.colors.background

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            HorizontalNavigationBar(
                horizontalNavigationConfigItems = pages.readPages(),
                visible = visible.readVisibleFlag(),
                selectedPage = pagerState.currentPage,
                onPageSelected = {
                    scope.launch {
                        // Runs sequentially in one coroutine, so the click is reported only after
                        // the animation finishes; if the scroll is cancelled, the click is not
                        // reported.
                        pagerState.animateScrollToPage(it)
                        viewModel.onInteraction(Click)
                    }
                }
            )
        },
        containerColor = color,
        contentWindowInsets = zeroDpWindowInsets()
    ) { padding ->
        if (error.readError() != null) HorizontalPagerErrorView(
            visible = selected.readSelectedFlag(), error = error.readError()!!
        ) {
            // The error view's refresh gesture asks the view model to reload.
            viewModel.refresh()
        }
        else HorizontalPager(
            state = pagerState,
            modifier = Modifier.padding(padding),
            userScrollEnabled = refreshing
        ) { page ->
            val entry = pages.readPages().flatten()[page]
            // Called on every composition of this page's content, so the same entry can be
            // reported more than once.
            viewModel.onItemShown(entry)
            RenderDestinationItem(
                destinationsNavigator, entry,
                isSelected = page == pagerState.currentPage
            )
        }
    }

    // True only while the user's finger is dragging the pager.
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

    LaunchedEffect(isDragged) {
        // The effect restarts on each change of isDragged, so a swipe is reported once per drag
        // start and never when a drag ends.
        if (isDragged) viewModel.onInteraction(Swipe)
    }

    // Reports every newly settled page together with its entry
    LaunchedEffect(pagerState) {
        // The pair includes whether an entry exists at the current index, so pages loading after
        // the index was set still emit; for example (0, false) with an empty list becomes (0,
        // true) once entries arrive.
        snapshotFlow { pagerState.currentPage to (pages.readPages().flatten().getOrNull(pagerState.currentPage) != null) }
            .distinctUntilChanged()
            .collect { (page, _) ->
                val entry = pages.readPages().flatten().getOrNull(page)
                if (entry != null) {
                    // Falls back to ApiTrackingSource.Undefined when the entry has no destination or it maps
                    // to no type.
                    viewModel.onPageSelected(
                        page,
                        entry,
                        (entry.reference.toNavigationTarget() as? NavigationTarget)?.toDestinationKind() ?: ApiTrackingSource.Undefined
                    )
                }
            }
    }

    // Keyed on Unit, so this collection runs for the composable's whole lifetime; a request for
    // the page already shown causes no scroll.
    LaunchedEffect(Unit) {
        viewModel.pageRequests()
            .collect { page ->
                if (page != pagerState.currentPage) pagerState.animateScrollToPage(page)
            }
    }

    // Forwards every scroll offset to the view model unchanged.
    LaunchedEffect(Unit) {
        scrollHandler.scrollOffset
            .collect { offset ->
                viewModel.onScrollOffset(offset)
            }
    }

    LaunchedEffect(Unit) {
        scrollHandler.docTypes
            .collect {
                // Each emission triggers a reset, whatever value it carries.
                viewModel.onReset()
            }
    }

    // Swiping starts enabled, and it is disabled for as long as the handler reports work in
    // progress.
    LaunchedEffect(Unit) {
        scrollHandler.inProgress
            .collect { refreshing = !it }
    }
}

/**
 * Shown in place of the pager whenever an error is present, with the selected flag and retry
 * callback passed straight to the swipe-refresh wrapper.
 */
@Composable
private fun HorizontalPagerErrorView(
    visible: Boolean,
    error: ErrorModel,
    onRetry: () -> Unit
) {
    OneSwipeRefresh(
        visible,
        onRetry,
        Modifier.background(OneTheme.colors.surface)
    ) {
        OneErrorView(error)
    }
}

/**
 * Equals the total size of all inner lists; for example, [[a, b], [c]] gives 3.
 */
private fun pageCountOf(pages: State<List<List<HorizontalNavigationConfigEntry>>>): Int =
    pages.readPages().flatten().size

/**
 * Reading value inside composition or snapshotFlow subscribes the caller, so it recomposes or
 * re-emits when the state changes.
 */
private fun State<List<List<HorizontalNavigationConfigEntry>>>.readPages() = value

private fun State<ErrorModel?>.readError() = value

private fun State<Boolean>.readSelectedFlag() = value

private fun State<Boolean>.readVisibleFlag() = value
