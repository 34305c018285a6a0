/*
 * Scrolls a lazy list back to its first item each time a flow emits, either jumping there or
 * animating. Collection is keyed on Unit, so it starts once and runs until the function leaves
 * composition.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Composable
fun <T> ResetScrollHandler(
    trigger: Flow<T>,
    listState: LazyListState,
    animate: Boolean = false
) {
    // A plain local captured by the effect's lambda, and only that lambda reads or writes it.
    var animateJob: Job? = remember { null }
    LaunchedEffect(Unit) {
        trigger.collect {
            // Ignore triggers while a previous scroll is still running.
            if (animateJob?.isActive != true) {
                animateJob =
                    launch {
                        if (animate) {
                            listState.animateScrollToItem(0)
                        } else {
                            listState.scrollToItem(0)
                        }
                    }
            }
        }
    }
}
