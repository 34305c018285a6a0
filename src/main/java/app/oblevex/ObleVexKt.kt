/*
 * Shows an optional section title above a JalroLin list of feed items, and draws each item through
 * ObleVexItem. The public overload gets a ScrollAwareViewModel from Koin by default and hands its
 * setInProgress to the private overload as the scroll callback, so the inner composable never
 * touches the view model. The private overload keeps a remembered list state and lays out the
 * title and the list in a top-aligned, horizontally centred Column.
 */
package app.oblevex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.content2.ApiTrackingSource
import app.content3.StateMarker
import app.navigation7.EventInfo
import app.jalrolin.JalroLin
import app.theme.OneTheme as AppTheme
import app.theme.contentWidthModifier
import app.ui.compose.oneText
import feed.presentation.ScrollAwareViewModel
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel

@Composable
fun ObleVex(
    label: String?,
    items: List<StateMarker>,
    enabled: Boolean,
    handleEvent: (EventInfo) -> Unit,
    docType: ApiTrackingSource,
    viewModel: ScrollAwareViewModel = koinViewModel(),
) {
    // Callers can pass their own ScrollAwareViewModel to replace the Koin default, and that view
    // model's setInProgress then receives the scroll updates.
    ObleVex(
        label = label,
        items = items,
        enabled = enabled,
        handleEvent = handleEvent,
        docType = docType,
        onScrollInProgress = viewModel::setInProgress,
    )
}

@Composable
private fun ObleVex(
    label: String?,
    items: List<StateMarker>,
    enabled: Boolean,
    handleEvent: (EventInfo) -> Unit,
    docType: ApiTrackingSource,
    onScrollInProgress: (Boolean) -> Unit,
) {
    // This is remembered across recompositions, so the list position is not reset when the items
    // change.
    val listState = rememberLazyListState()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null label skips the title and both spacers, so the list starts directly at the top of
        // the Column.
        if (label != null) {
            Spacer(Modifier.height(AppTheme.dimensions.spacingM))
            oneText(
                label,
                AppTheme.colors.textPrimary,
                AppTheme.typography.sectionTitle,
                modifier = Modifier.contentWidthModifier(),
            )
            Spacer(Modifier.height(AppTheme.dimensions.spacingS))
        }
        // The callback is passed as onSwipe, so the view model learns from JalroLin when scrolling
        // is in progress.
        JalroLin(
            items = items.toImmutableList(),
            listState = listState,
            onSwipe = onScrollInProgress,
        ) {
            // Every element goes here whatever its type, and ObleVexItem draws only the teaser
            // items.
            ObleVexItem(
                docType = docType,
                enabled = enabled,
                handleEvent = handleEvent,
                item = it,
            )
        }
    }
}
