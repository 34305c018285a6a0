/*
 * Shows a paged list of bookmarked articles inside a pull-to-refresh container, with an undo
 * snackbar for a removed bookmark. The public composable gathers state from the view model and
 * passes it to the private composable, which only renders. That state is the paging items, the
 * loading flag, the removed-article state and a float that lifts the snackbar, along with the
 * view-model callbacks. One LazyListState is shared by the list, the scroll-to-top handler and a
 * derived scroll flag that is fed back into the view model. A lifecycle-bound effect calls
 * trackContentView on each resume while initializeOnResume is true.
 */
package bookmarks2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.ui.compose.OneDivider as Divider
import app.ui.compose.OneEmptyStateView as EmptyState
import app.ui.compose.OneSwipeRefresh as PullRefreshContainer
import app.components.ScrollToTopEffect as ScrollToTopHandler
import app.ui.compose.ScreenRatio as TrackingScreen
import app.ui.compose.RevertActionSnackbarHost as UndoSnackbar
import app.ui.compose.scrollbar as trackScrolling
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import app.content3.EmptyStateModel as EmptyStateContent
import app.navigation7.EventInfo as ArticleEvent
import app.content2.ApiTrackingSource as Feed
import kotlinx.coroutines.flow.Flow
import app.teaser2.Teaser as BookmarkedArticle
import org.koin.androidx.compose.koinViewModel
import news.teaser.compose.Teaser as ArticleTeaser
import app.theme.OneTheme as AppTheme
import app.theme.screenPadding as horizontalScreenPadding
import theme.listBottomPadding
import theme.listTopPadding
import app.settings.viewmodel.BaseArticleBookmarkViewModel as BookmarkedArticlesViewModel

/**
 * Holds all of the view-model wiring. The view model defaults to one resolved through Koin, so
 * callers normally pass only the trigger flow, the resume flag and the event handler.
 */
@Composable
fun BookmarkedArticlesScreen(
    viewModel: BookmarkedArticlesViewModel = koinViewModel(),
    scrollToTopTrigger: Flow<Unit>,
    initializeOnResume: Boolean,
    handleEvent: (ArticleEvent) -> Unit,
) {
    // The lifecycle is read during composition so that the effect below can suspend on it later.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Collecting into LazyPagingItems lets the list read itemCount and items by index, and pages
    // load as those indexes are accessed.
    val articles = viewModel.observeResults().collectAsLazyPagingItems()
    val isRefreshing by viewModel.observeLoading().collectAsStateWithLifecycle()
    val lazyListState = rememberLazyListState()
    // Kept as a State rather than delegated with by. The snackbar and its restore lambda then read
    // the value current when they run, not a value captured at this recomposition.
    val removedArticle = viewModel.savedArticleInfo.collectAsStateWithLifecycle()
    // derivedStateOf narrows the often-changing scroll position to one boolean, so readers react
    // only when it flips.
    val canScrollBackward by remember {
        derivedStateOf { lazyListState.canScrollBackward }
    }
    // Passed on as bottomOffset, where zero means the snackbar is not lifted.
    val bottomOffset by viewModel.textScale.collectAsStateWithLifecycle()

    BookmarkedArticlesScreen(
        articles = articles,
        lazyListState = lazyListState,
        feed = viewModel.initialState,
        onRestoreBookmark = viewModel::restoreBookmark,
        onActionCanceled = viewModel::clearAll,
        isRefreshing = isRefreshing,
        onRefresh = viewModel::refresh,
        handleEvent = handleEvent,
        removedArticle = removedArticle,
        bottomOffset = bottomOffset,
    )

    // Uses the same list state, so each emission of scrollToTopTrigger scrolls the list shown
    // here.
    ScrollToTopHandler(scrollToTopTrigger, lazyListState)

    // Re-initialize the bookmarks every time the screen is resumed, if requested
    LaunchedEffect(initializeOnResume) {
        // The block starts on each move to RESUMED and is cancelled on leaving it. The effect
        // restarts when initializeOnResume changes, so while the flag is false each resume does
        // nothing.
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            if (initializeOnResume) {
                viewModel.trackContentView()
            }
        }
    }

    // Keyed on the derived flag, so setInProgress runs once per change. It gets true when the list
    // is scrolled away from its top and false back at the top, including the first composition.
    LaunchedEffect(canScrollBackward) {
        viewModel.setInProgress(canScrollBackward)
    }
}

/**
 * Takes only values and callbacks and holds no view model.
 */
@Composable
private fun BookmarkedArticlesScreen(
    articles: LazyPagingItems<BookmarkedArticle>,
    lazyListState: LazyListState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    handleEvent: (ArticleEvent) -> Unit,
    removedArticle: State<SavedArticleInfo?>,
    feed: Feed,
    onRestoreBookmark: (SavedArticleInfo) -> Unit,
    onActionCanceled: () -> Unit,
    bottomOffset: Float,
) {
    PullRefreshContainer(
        refreshing = isRefreshing,
        onRefresh = onRefresh,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
        ) {
            // An empty paging list, including before the first page arrives, shows the empty state
            // instead of the list. The snackbar below is drawn in both cases.
            if (articles.itemCount == 0) {
                EmptyState(
                    EmptyStateContent(
                        stringResource(2131886153),
                        stringResource(2131886152),
                        2131231265,
                    )
                )
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .trackScrolling(lazyListState, TrackingScreen.MyBrandScreen),
                    state = lazyListState,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Keys and content types come from the paging items, so rows keep their
                    // identity as pages load or items are removed.
                    items(
                        count = articles.itemCount,
                        key = articles.itemKey(),
                        contentType = articles.itemContentType(),
                    ) { index ->
                        val article = articles[index]
                        // Top and bottom padding are drawn inside the first and last rows rather
                        // than as extra items, so the row count equals articles.itemCount. With a
                        // single item, index 0 is both first and last and gets both spacers.
                        if (index == 0) {
                            Spacer(Modifier.height(AppTheme.dimensions.listTopPadding))
                        }
                        // A null entry is a not-yet-loaded placeholder. It renders no teaser and
                        // no divider, but still gets its edge spacer.
                        article?.let {
                            ArticleTeaser(it, feed, handleEvent = handleEvent)
                            // Divider between items, not after the last one
                            if (index < articles.itemCount - 1) {
                                Divider(
                                    modifier = Modifier
                                        .background(AppTheme.colors.background)
                                        .horizontalScreenPadding()
                                        .padding(vertical = AppTheme.dimensions.spacing)
                                )
                            }
                        }
                        if (index == articles.itemCount - 1) {
                            Spacer(Modifier.height(AppTheme.dimensions.listBottomPadding))
                        }
                    }
                }
            }

            // Lift the snackbar above the bottom overlay when one is shown
            val snackbarOffset = if (bottomOffset == 0f) {
                0.dp
            } else {
                // With bottomOffset 0 the offset is 0.dp. With 48 it is spacing plus 48.dp, and
                // the negative y offset below moves the snackbar up by that amount.
                AppTheme.dimensions.spacing + bottomOffset.dp
            }
            // The restore lambda reads removedArticle at click time and does nothing if the value
            // is null by then. onActionCanceled goes to the view model's clearAll.
            UndoSnackbar(
                removedArticle,
                { removedArticle.value?.let(onRestoreBookmark) },
                stringResource(2131886114),
                onActionCanceled,
                Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = -snackbarOffset),
            )
        }
    }
}
