/*
 * Shows the user's read articles as a paged list with a confirm dialog for removing them all.
 * ReadArticlesScreen pulls paged items and dialog state from the view model and passes them, with
 * its callbacks, to ArticlesScreenContent. A flag that is set while the list is scrolled away from
 * its top goes to setInProgress. trackContentView runs on each resume when resetOnResume is set.
 */
package bookmarks2

import analytics.event.UiEventAction as TrackingEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import buttons.OneButtonText
import app.ui.compose.OneEmptyStateView
import app.ui.compose.OneDialog as OutcomeDialog
import app.ui.compose.ResetScrollHandler
import app.ui.compose.OneDivider as ScrollbarDivider
import app.ui.compose.ScreenRatio as ScrollbarType
import app.ui.compose.scrollbar
import app.content3.EmptyStateModel
import kotlinx.coroutines.flow.Flow
import news.util.toTeaser
import app.saved.SavedArticleItem
import app.navigation7.EventInfo
import org.koin.androidx.compose.koinViewModel
import app.teaser2.Teaser
import news.teaser.compose.Teaser as TeaserView
import app.theme.OneTheme
import app.theme.screenPadding as horizontalScreenPadding
import app.content2.ApiTrackingSource
import app.settings.viewmodel.BasePushDialogViewModel

@Composable
fun ReadArticlesScreen(
    viewModel: BasePushDialogViewModel = koinViewModel(),
    scrollToTopTrigger: Flow<Unit>,
    resetOnResume: Boolean,
    handleEvent: (EventInfo) -> Unit,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val articles: LazyPagingItems<SavedArticleItem> =
        viewModel.state.collectAsLazyPagingItems()
    val listState = rememberLazyListState()
    // derivedStateOf changes only when canScrollBackward flips, so the effect keyed on it restarts
    // on reaching or leaving the top, not on every scroll frame.
    val showDialog = remember { derivedStateOf { listState.canScrollBackward } }
    val dialogOutcomeState = viewModel.dialogState
    ArticlesScreenContent(
        articles,
        listState,
        handleEvent,
        dialogOutcomeState,
        {
            // The confirm path first removes all read articles and then reports the dialog title
            // with a Positive action. Dismissing only reports it with a Negative action.
            viewModel.removeAllReadArticles()
            viewModel.showOutcomeDialog(it, TrackingEvent.DialogAction.Positive)
        },
        { viewModel.showOutcomeDialog(it, TrackingEvent.DialogAction.Negative) },
    )
    // Scrolls the list back through listState whenever scrollToTopTrigger emits.
    ResetScrollHandler(scrollToTopTrigger, listState)
    // Reload each time the screen is resumed, if requested
    LaunchedEffect(resetOnResume) {
        // The block runs again on every resume, but the effect only restarts when resetOnResume
        // changes. A false value leaves the loop running with nothing to do.
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            if (resetOnResume) {
                viewModel.trackContentView()
            }
        }
    }
    // For example, scrolling down from the top turns the value from false to true, and the effect
    // relaunches with setInProgress(true). Scrolling back to the top sends false.
    LaunchedEffect(showDialog.value) {
        viewModel.setInProgress(showDialog.value)
    }
}

@Composable
private fun ArticlesScreenContent(
    articles: LazyPagingItems<SavedArticleItem>,
    listState: LazyListState,
    handleEvent: (EventInfo) -> Unit,
    dialogOutcomeState: ApiTrackingSource,
    delete: (String) -> Unit,
    onDialogDismissListener: (String) -> Unit,
) {
    // Only the delete-all button sets this flag, and both dialog callbacks clear it after
    // reporting the title. It is held here, so it resets if this content leaves composition.
    var deleteAllArticlesDialogShowing by remember { mutableStateOf(false) }
    val title = stringResource(2131886231)
    val text = stringResource(2131886228)
    val confirmText = stringResource(2131886230)
    val dismissText = stringResource(2131886229)
    // The dialog is always composed. Its visibility comes only from the flag, and both callbacks
    // get the title string rather than an article id.
    OutcomeDialog(
        title,
        text,
        deleteAllArticlesDialogShowing,
        confirmText = confirmText,
        dismissText = dismissText,
        onDismiss = {
            onDialogDismissListener(title)
            deleteAllArticlesDialogShowing = false
        },
        onConfirm = {
            delete(title)
            deleteAllArticlesDialogShowing = false
        },
    )
    // With no items, the empty state replaces the whole list, including the delete-all button.
    if (articles.itemCount == 0) {
        OneEmptyStateView(
            EmptyStateModel(
                stringResource(2131886644),
                stringResource(2131886643)
            )
        )
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(OneTheme.colors.background)
                .scrollbar(listState, ScrollbarType.MyBrandScreen),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Keys and content types come from the paging items, so rows keep their identity as
            // pages load.
            items(articles.itemCount, articles.itemKey(), articles.itemContentType()) { index ->
                articles[index]?.let { savedArticleItem ->
                    if (index == 0) {
                        OneButtonText(
                            stringResource(2131886227),
                            Modifier.padding(vertical = OneTheme.dimensions.verticalSpacing),
                            Int.MAX_VALUE,
                            TextAlign.Left,
                            painterResource(2131231277),
                            onClick = { deleteAllArticlesDialogShowing = true },
                        )
                    }
                    // An item with no savedArticleInfo draws no teaser, but its row still gets the
                    // divider or spacer below.
                    savedArticleItem.savedArticleInfo?.let {
                        val teaser: Teaser = it.toTeaser()
                        TeaserView(teaser, dialogOutcomeState, handleEvent = handleEvent)
                    }
                }
                // Dividers go only between rows. For example, with itemCount 3, rows 0 and 1 end
                // in a divider and row 2 ends in the bottom spacer.
                if (index < articles.itemCount - 1) {
                    ScrollbarDivider(
                        Modifier
                            .background(OneTheme.colors.background)
                            .horizontalScreenPadding()
                            .padding(vertical = OneTheme.dimensions.dividerSpacing)
                    )
                } else {
                    Spacer(Modifier.height(OneTheme.dimensions.bottomSpacing))
                }
            }
        }
    }
}
