/*
 * Shows the push notification channel list with pull-to-refresh and an error fallback. The public
 * composable collects three view model flows and hands plain values and callbacks to a private
 * stateless composable. That composable shows either a retry button, when an error model is
 * present, or a lazy list of channel and error rows. Both pull-to-refresh and the retry button
 * call the same reload callback, which is wired to the view model's dismiss.
 */
package Ni

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.base.viewmodel.CardViewModel
import app.content3.ErrorModel
import app.settings3.ChannelUiState
import app.settings3.PushChannelItem
import app.settings3.PushErrorItem
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.theme.oneTheme
import app.ui.compose.OneSwipeRefresh as oneSwipeRefresh
import app.ui.compose.OneErrorViewContainer as renderErrorViewContainer
import buttons.OneButtonPrimary as OneButton
import kotlinx.collections.immutable.ImmutableList
import org.koin.androidx.compose.koinViewModel

@Composable
fun PushNotificationScreen(
    cardViewModel: CardViewModel = koinViewModel()
) {
    oneTheme {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // updates pause while the screen is not visible.
        val channels by cardViewModel.items.collectAsStateWithLifecycle()
        val state by cardViewModel.state.collectAsStateWithLifecycle()
        val isVisible by cardViewModel.isVisible.collectAsStateWithLifecycle()

        PushNotificationsScreen(
            channels = channels,
            onItemClicked = cardViewModel::selectItem,
            errorModel = state,
            isRefreshing = isVisible,
            onReload = cardViewModel::dismiss
        )
    }
}

@Composable
private fun PushNotificationsScreen(
    channels: ImmutableList<ChannelUiState>,
    onItemClicked: (channelId: ChannelUiState) -> Unit,
    errorModel: ErrorModel?,
    isRefreshing: Boolean,
    onReload: () -> Unit
) {
    // The refresh indicator follows isRefreshing, and pulling down calls onReload.
    oneSwipeRefresh(
        refreshing = isRefreshing,
        onRefresh = onReload,
        modifier = Modifier.background(OneTheme.colors.background)
    ) {
        renderErrorViewContainer(errorModel) {
            // A non-null error model replaces the whole list with a centered retry button.
            errorModel?.let {
                Box(Modifier
                    .fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // The button is disabled while isRefreshing is true, so it cannot start a
                    // second reload during a refresh.
                    OneButton(text = stringResource(R.string.try_again_label), enabled = !isRefreshing, onClick = onReload)
                }
                // Leaves the container's content lambda early, so the LazyColumn below is not
                // built while an error is shown.
                return@renderErrorViewContainer
            }

            LazyColumn(Modifier.fillMaxWidth()) {

                // The index is needed to look up the following entry. No keys are given, so rows
                // are tracked by position.
                itemsIndexed(channels) { index, channel ->
                    val (isItemLast, nextIsError) = when (channel) {
                        is ChannelUiState.ChannelErrorState -> {
                            // This leading gap separates an error row from the channel row above
                            // it.
                            Spacer(modifier = Modifier.height(OneTheme.dimensions.sectionSpacing))
                            PushErrorItem(
                                item = channel,
                                onClick = onItemClicked,
                                modifier = Modifier.contentWidthModifier()
                            )
                            // An error row never sets nextIsError, so an error row that is not
                            // last gets item spacing after it. Whether it is last is decided by
                            // equality with the final element.
                            Pair(channels.lastOrNull() == channel, false)
                        }
                        is ChannelUiState.Channel -> {
                            val nextIndex = index + 1
                            // Past the end, getOrNull gives null, which is not an error entry.
                            val nextIsError =
                                channels.getOrNull(nextIndex) is ChannelUiState.ChannelErrorState
                            PushChannelItem(
                                item = channel,
                                onClick = onItemClicked,
                                modifier = Modifier.contentWidthModifier()
                            )
                            // The final channel row counts as last, so it gets section spacing,
                            // not item spacing. Example: for [A, B], A gets item spacing and B
                            // section spacing; for [A, Error], A gets none and Error gets section
                            // gaps on both sides.
                            Pair(index == channels.lastIndex, nextIsError)
                        }
                    }
                    // An error entry brings its own leading gap, so none is added before it
                    if (isItemLast) {
                        // Section spacing closes the list after the final entry, whatever its
                        // type.
                        Spacer(modifier = Modifier.height(OneTheme.dimensions.sectionSpacing))
                    } else if (!nextIsError) {
                        Spacer(modifier = Modifier.height(OneTheme.dimensions.itemSpacing))
                    }
                }
            }
        }
    }
}
