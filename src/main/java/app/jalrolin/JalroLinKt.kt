/*
 * Shows a horizontally snapping row of items, or loading, error or empty content chosen from the
 * flags and the list. Each item sits in a fixed-width padded box inside a LazyRow whose fling
 * stops with an item's leading edge at the row's start. Touches on the row and changes in scroll
 * state both go to onSwipe. An effect keyed on the list waits until scrolling settles, then
 * reports one visible item through onItemVisible.
 */
package app.jalrolin

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInteropFilter
import app.extensions.clickAreaSize
import app.extensions.jalroLinShapeRadius
import app.content3.StateMarker as SwipeableItem
import app.theme.OneTheme
import app.ui.compose.AnimatedShimmerCardContent
import app.ui.extensions.LaunchedEffectWithoutOrientationChange as launchedEffectWithoutOrientationChange
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop

/**
 * pointerInteropFilter needs the experimental UI opt-in, and debounce needs FlowPreview.
 */
@OptIn(ExperimentalComposeUiApi::class, FlowPreview::class)
@Composable
fun <T : SwipeableItem> JalroLin(
    items: ImmutableList<T>,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onSwipe: (Boolean) -> Unit = {},
    onItemVisible: (Int, T) -> Unit = { _, _ -> },
    isLoading: Boolean = false,
    showError: Boolean = false,
    width: Float = OneTheme.dimensions.clickAreaSize.value,
    loadingContent: @Composable () -> Unit = { LoadingState(width) },
    errorContent: @Composable () -> Unit = {},
    emptyContent: @Composable () -> Unit = {},
    content: @Composable (T) -> Unit
) {

    // Keyed on listState, so a different list state gets its own snap provider.
    val snapLayoutInfoProvider = remember(listState) {
        SnapLayoutInfoProvider(listState, SnapPosition.Start)
    }
    val flingBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider)
    // derivedStateOf means a read here triggers recomposition only when the value actually
    // changes.
    val isScrollInProgress by remember { derivedStateOf { listState.isScrollInProgress } }
    val firstVisibleItemIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }

    when {
        (isLoading && items.isEmpty()) -> loadingContent()
        // The order of branches matters: loading with an empty list wins over an error, and
        // loading with, say, 3 items falls through to the row.
        showError && !isLoading -> errorContent()
        // Reached only when neither loading nor an error applies.
        items.isEmpty() -> emptyContent()
        else -> {
            LazyRow(
                state = listState,
                modifier = modifier.fillMaxWidth().animateContentSize().pointerInteropFilter {
                    // Called for every motion event on the row, and returning false leaves the
                    // event unconsumed, so the LazyRow still scrolls.
                    onSwipe(true)
                    false
                },
                flingBehavior = flingBehavior,
            ) {
                items(items) { item ->
                    Box(
                        modifier = Modifier
                            .width(swipeElementWidth)
                            .padding(horizontal = swipeElementHorizontalPadding)
                    ) {
                        content(item)
                    }
                }
            }

            // Keyed on items, so a new list restarts collection with the new list captured.
            LaunchedEffect(items) {
                // drop(1) skips the index at first composition, so nothing is reported until the
                // index changes. debounce waits until the index has held for 250 ms. combine then
                // emits whenever the index settles or canScrollForward changes, so reaching the
                // end also reports.
                combine(
                    snapshotFlow { listState.firstVisibleItemIndex }.drop(1).debounce(250L),
                    snapshotFlow { listState.canScrollForward },
                ) { _, canScrollForward -> canScrollForward }
                    .collect { canScrollForward ->
                        // While the row can still scroll, the first visible item counts; at the end, the last one.
                        when (canScrollForward) {
                            // The index comes from the derived state, not from the value the flow
                            // emitted.
                            true -> onItemVisible(firstVisibleItemIndex, items[firstVisibleItemIndex])
                            false -> {
                                // Null when no item is laid out, in which case nothing is
                                // reported.
                                val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                                if (lastVisibleIndex != null) {
                                    onItemVisible(lastVisibleIndex, items[lastVisibleIndex])
                                }
                            }
                        }
                    }
            }
        }
    }

    // Restarts on each change of isScrollInProgress, so onSwipe gets true when a scroll starts and
    // false when it stops.
    launchedEffectWithoutOrientationChange(isScrollInProgress) {
        onSwipe(isScrollInProgress)
    }
}

/**
 * Default loading placeholder: a shimmer card of the given width, with the items' horizontal
 * padding and rounded corners.
 */
@Composable
private fun LoadingState(width: Float) {
    AnimatedShimmerCardContent(
        width = width,
        modifier = Modifier
            .padding(horizontal = swipeElementHorizontalPadding)
            .clip(RoundedCornerShape(OneTheme.dimensions.jalroLinShapeRadius))
    )
}
