package app.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow

/**
 * Scrolls the list back to its first item on every request of [trigger].
 */
@Composable
fun ScrollToTopEffect(trigger: Flow<Unit>, listState: LazyListState) {
    LaunchedEffect(trigger, listState) {
        trigger.collect { listState.animateScrollToItem(0) }
    }
}
