/*
 * Wraps content in a pull-to-refresh container with a Material indicator centred at the top. A
 * completed pull gives a long-press haptic tick and then calls onRefresh. The caller owns the
 * refreshing flag and must set it true while loading and back to false afterwards, since the same
 * flag drives both the gesture state and the indicator.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import app.theme.OneTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OneSwipeRefresh(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val hapticFeedback = LocalHapticFeedback.current
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            onRefresh.invoke()
        }
    )

    Box(modifier = modifier.pullRefresh(pullRefreshState)) {
        content()
        // Placed after content so the indicator draws above it in the Box.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = OneTheme.colors.surface,
            contentColor = OneTheme.colors.primary
        )
    }
}
