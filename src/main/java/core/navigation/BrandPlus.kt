/*
 * Hosts the BrandPlus feed screen with its injected view model. It feeds the screen scroll-to-top
 * events filtered for the BrandPlus tracking source and sends feed events to the destinations
 * navigator.
 */
package core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.compose.lambdas.FeedScreen
import app.content2.ApiTrackingSource
import app.navigation7.EventInfo
import app.scroll.ScrollHandler
import app.scroll.scrollToTopFiltered
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import eventnavigation.navigateToEvent
import feed.presentation.BrandPlusViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun BrandPlus(
    destinationsNavigator: DestinationsNavigator
) {
    val scrollHandler = koinInject<ScrollHandler>()
    // remember keeps the filtered events from the first composition, so recompositions reuse the
    // same value instead of calling scrollToTopFiltered again.
    val scrollToTop by remember { mutableStateOf(scrollHandler.scrollToTopFiltered(ApiTrackingSource.BrandPlus)) }
    // The event handler is remembered per navigator and only rebuilt when the navigator changes;
    // fromNavBarClick is passed on so navigation can tell nav bar taps apart.
    FeedScreen(
        viewModel = koinViewModel<BrandPlusViewModel>(),
        handleEvent = remember(destinationsNavigator) {
            { eventInfo: EventInfo, fromNavBarClick: Boolean ->
                navigateToEvent(eventInfo, destinationsNavigator, fromNavBarClick)
            }
        },
        events = scrollToTop,
        forceNativeFeed = true
    )
}
