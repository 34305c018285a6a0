/*
 * Renders a followed-topics screen as a scrollable list of teasers under a header with an edit
 * action. The public overload wraps the list in OneSwipeRefresh, driven by isRefreshing and
 * refresh, and in OneErrorView, which receives errorModel. The private overload builds the list
 * itself, and TeaserListHeader draws the title row. Teaser events go to handleEvent, and a tap on
 * the edit button goes to onEditClicked.
 */
package ixdavio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.content3.ErrorModel
import app.navigation7.EventInfo
import app.content2.ApiTrackingSource
import app.teaser2.TeaserType
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.topic.OverviewItem
import app.ui.compose.OneDivider
import app.ui.compose.OneErrorViewContainer as OneErrorView
import app.ui.compose.OneSwipeRefresh
import app.ui.compose.OneText
import app.ui.compose.ScreenRatio
import app.ui.compose.scrollbar
import buttons.OneButtonUnderlinedTextSmall
import news.teaser.compose.Teaser

/**
 * The caller's modifier, with the theme background added, is applied only to the outer refresh
 * container. The inner list gets a fresh Modifier.
 */
@Composable
fun FollowedTopicsTeaserList(
    items: List<OverviewItem>,
    listState: LazyListState,
    errorModel: ErrorModel?,
    isRefreshing: Boolean,
    handleEvent: (event: EventInfo) -> Unit,
    refresh: () -> Unit,
    onEditClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    OneSwipeRefresh(
        isRefreshing,
        refresh,
        modifier.background(OneTheme.colors.background)
    ) {
        OneErrorView(errorModel) {
            // With five arguments and no ErrorModel, this call resolves to the private overload,
            // so it does not recurse.
            FollowedTopicsTeaserList(items, listState, handleEvent, onEditClicked, Modifier)
        }
    }
}

/**
 * Shows a header with an edit button followed by the teasers of the given items.
 */
@Composable
private fun FollowedTopicsTeaserList(
    items: List<OverviewItem>,
    listState: LazyListState,
    handleEvent: (event: EventInfo) -> Unit,
    onEditClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .contentWidthModifier()
                .scrollbar(listState, ScreenRatio.MyBrandScreen),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header and its divider form one lazy item, so they scroll away together as the
            // list's first entry.
            item {
                TeaserListHeader(onEditClicked)
                OneDivider(
                    Modifier
                        .contentWidthModifier()
                        .padding(vertical = OneTheme.dimensions.divider)
                )
            }
            // Each OverviewItem becomes one lazy entry. An Empty item is drawn as a plain divider,
            // and a Teaser item is drawn with the FollowedByMe tracking source.
            items(items) { item ->
                when (item) {
                    OverviewItem.Empty -> OneDivider(Modifier.contentWidthModifier())
                    is OverviewItem.Teaser -> Teaser(
                        item.teaser,
                        ApiTrackingSource.FollowedByMe,
                        handleEvent = handleEvent,
                    )
                }
            }
        }
    }
}

@Composable
private fun TeaserListHeader(onEditClicked: () -> Unit) {
    Row(
        modifier = Modifier
            .contentWidthModifier()
            .padding(top = OneTheme.dimensions.spacingLarge, bottom = OneTheme.dimensions.spacingSmall),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width the button leaves, and a long title is cut to
        // one line with an ellipsis.
        OneText(
            stringResource(2131886659),
            OneTheme.colors.textPrimary,
            OneTheme.typography.headline,
            Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The start padding keeps a gap between the button and the title when the title fills its
        // share of the row.
        OneButtonUnderlinedTextSmall(
            stringResource(2131886660),
            Modifier.padding(start = OneTheme.dimensions.spacingMedium),
            onClick = onEditClicked
        )
    }
}
