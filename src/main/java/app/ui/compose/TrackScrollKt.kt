package app.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier

/**
 * Stand-in for the scroll-depth tracking of the analytics back end (not served here): the list is
 * left as it is and nothing is reported.
 */
@Suppress("UNUSED_PARAMETER")
fun Modifier.trackScroll(listState: LazyListState, screen: ScrollScreen): Modifier = this
