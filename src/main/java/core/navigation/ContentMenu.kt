/*
 * Hosts the content menu screen with its injected view model. It passes a scroll-to-top trigger
 * filtered for the ContentMenu tracking source and a handler that navigates for each non-null
 * event.
 */
package core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.content2.ApiTrackingSource
import app.extensions.toUnit
import app.navigation7.EventInfo
import app.scroll.ScrollHandler
import app.scroll.scrollToTopFiltered
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import contentmenu.ContentMenuViewModel
import contentmenu.compose.ContentMenuScreen
import eventnavigation.navigateToEvent
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun ContentMenu(
    destinationsNavigator: DestinationsNavigator
) {
    val scrollHandler = koinInject<ScrollHandler>()
    // Created once through remember, so recompositions keep the same filtered events rather than
    // calling scrollToTopFiltered anew.
    val scrollToTop by remember { mutableStateOf(scrollHandler.scrollToTopFiltered(ApiTrackingSource.ContentMenu)) }
    // The filtered events go through toUnit() to match the trigger type. A null EventInfo is
    // ignored, and the handler is only rebuilt when the navigator changes.
    ContentMenuScreen(
        viewModel = koinViewModel<ContentMenuViewModel>(),
        scrollToTopTrigger = scrollToTop.toUnit(),
        handleEvent = remember(destinationsNavigator) {
            { eventInfo: EventInfo? -> eventInfo?.let { navigateToEvent(it, destinationsNavigator) } }
        }
    )
}
