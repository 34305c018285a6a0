package app.design.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier

/**
 * The screen whose list scrolling [trackScrollPosition] reports.
 */
enum class ScrollTrackingScreen {
    SettingsScreen,
}

/**
 * Stand-in for the scroll-depth tracking of the analytics back end (not served here): the list is
 * left as it is and nothing is reported.
 */
@Suppress("UNUSED_PARAMETER")
fun Modifier.trackScrollPosition(listState: LazyListState, screen: ScrollTrackingScreen): Modifier = this
