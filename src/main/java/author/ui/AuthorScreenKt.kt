/*
 * Shows an author's page as one scrolling list driven by an AuthorViewModel. AuthorScreen collects
 * the view model's loading, error, list and more-items flows into state and passes them, together
 * with callbacks bound to the view model, down to AuthorListContent. AuthorListContent nests the
 * list inside a swipe-to-refresh container and an error container, and it renders each
 * AuthorHeaderItem by its kind. AuthorItemEntry picks one of two author layouts. Two effects run
 * beside the content: one reports that an opinion page was opened, and one forwards the reference
 * as navigation while an error is present.
 */
package author.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.content3.ErrorModel
import app.navigation7.EventInfo
import app.navigation7.toNavigationTarget
import app.theme.OneTheme
import app.theme.oneTheme
import app.theme.defaultContentPadding
import app.theme.contentWidthModifier
import app.content2.ApiTrackingSource
import app.ui.compose.OneDivider
import app.ui.compose.OneSwipeRefresh
import app.ui.compose.OneErrorViewContainer
import app.ui.extensions.LaunchedEffectOnlyOnce
import author.model.AuthorHeaderItem
import author.viewmodel.AuthorViewModel
import news.teaser.compose.Teaser

/**
 * Stateless renderer: every value and callback comes from the caller, so it can be reused or
 * previewed without a view model.
 */
@Composable
private fun AuthorListContent(
    list: List<AuthorHeaderItem>,
    tracking: ApiTrackingSource,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    error: ErrorModel?,
    hasMore: Boolean,
    onShowMore: () -> Unit,
    onTrackContact: (String) -> Unit,
    onEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the outer refresh container gets the theme background; the inner list and rows receive
    // the bare modifier.
    val screenModifier = modifier
        .background(
            color = OneTheme.colors.background,
        )
    OneSwipeRefresh(
        refreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = screenModifier
    ) {
        // The list is the content of the error container, which is handed the current error,
        // possibly null.
        OneErrorViewContainer(errorModel = error) {
            LazyColumn(
                modifier = modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = defaultContentPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each row is chosen by the item's kind, so the list order set by the view model
                // is exactly the on-screen order of author block, headers, teasers and dividers.
                items(list) { item ->
                    when (item) {
                        is AuthorHeaderItem.AuthorItem -> {
                            // The hasMore flag and show-more callback travel with the author item,
                            // so the show-more control lives in the author block rather than at
                            // the end of the list.
                            AuthorItemEntry(
                                item = item,
                                hasMore = hasMore,
                                onShowMoreClicked = onShowMore,
                                trackContactReferenceClicked = onTrackContact,
                                handleEvent = onEvent,
                                modifier = modifier
                            )
                        }

                        is AuthorHeaderItem.TeaserItem -> {
                            Teaser(
                                teaser = item.teaser,
                                trackingSource = tracking,
                                handleEvent = onEvent
                            )
                        }

                        is AuthorHeaderItem.TeaserHeaderItem -> {
                            AuthorTeaserHeader(
                                title = item.title,
                                modifier = modifier.contentWidthModifier()
                            )
                        }

                        is AuthorHeaderItem.DividerItem -> {
                            OneDivider(
                                modifier = modifier
                                    .contentWidthModifier()
                                    .padding(vertical = OneTheme.dimensions.mediumSpacing)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Both layouts take the same six arguments; only the image flag on the item decides between them.
 */
@Composable
fun AuthorItemEntry(
    item: AuthorHeaderItem.AuthorItem,
    hasMore: Boolean,
    onShowMoreClicked: () -> Unit,
    trackContactReferenceClicked: (String) -> Unit,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier
) {
    if (item.hasImage) {
        AuthorWithImage(
            item,
            hasMore,
            onShowMoreClicked,
            trackContactReferenceClicked,
            handleEvent,
            modifier
        )
    } else {
        AuthorWithoutImage(
            item,
            hasMore,
            onShowMoreClicked,
            trackContactReferenceClicked,
            handleEvent,
            modifier
        )
    }
}

/**
 * The isOpinion flag defaults to true, so callers must pass false explicitly for non-opinion
 * author pages.
 */
@Composable
fun AuthorScreen(
    viewModel: AuthorViewModel,
    reference: ContentReference?,
    isOpinion: Boolean = true,
    handleEvent: (EventInfo, Boolean) -> Unit
) {
    oneTheme {
        // Until the first emission the screen shows no loading indicator, no show-more control and
        // an empty list.
        val isLoading by viewModel.isRefreshingState.collectAsStateWithLifecycle(false)
        // No initial value is given, so this uses the StateFlow overload and starts from the
        // flow's current error.
        val error by viewModel.error.collectAsStateWithLifecycle()
        val authorList by viewModel.authorList.collectAsStateWithLifecycle(emptyList())
        val hasMoreToLoad by viewModel.hasMoreItems.collectAsStateWithLifecycle(false)
        val tracking = ApiTrackingSource.Author

        // Method references bind once per composition scope to this view model instance.
        val onRefresh = viewModel::refresh
        val onShowMore = viewModel::onShowMoreClicked
        val onTrackContact = viewModel::trackContactReferenceClicked
        // List events are always sent with false; only the error-path forwarding below sends true,
        // letting the caller tell the two sources apart.
        val onEvent: (EventInfo) -> Unit = { handleEvent(it, false) }

        AuthorListContent(
            authorList,
            tracking = tracking,
            isLoading,
            onRefresh,
            error,
            hasMoreToLoad,
            onShowMore,
            onTrackContact,
            onEvent
        )

        // Keyed on isOpinion, and onOpinionOpened is called only when the flag is true.
        LaunchedEffectOnlyOnce(key = isOpinion) {
            if (isOpinion) {
                viewModel.onOpinionOpened()
            }
        }

        // While an error is shown, the known reference is passed on as an event instead
        LaunchedEffect(error, reference) {
            // Keyed on the error and the reference, so this forwards the reference once per
            // error and reference, not again on each recomposition.
            if (error != null && reference != null) {
                // References with no navigation target are silently dropped.
                reference.toNavigationTarget()?.let { handleEvent(it, true) }
            }
        }
    }
}
