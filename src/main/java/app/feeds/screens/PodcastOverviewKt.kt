/*
 * Renders a podcast feed by connecting a PodcastOverviewViewModel, a Koin-injected ScrollHandler
 * and the navigator to FeedScreen. The podcast id is collected from the ViewModel as
 * lifecycle-aware state. When showTitle is true, that id is written back into the ViewModel as the
 * top bar title.
 */
package app.feeds.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.lambdas.FeedScreen
import app.content2.ApiTrackingSource
import app.navigation.handleFeedEvent
import app.navigation7.EventInfo
import app.scroll.ScrollHandler
import app.scroll.scrollToTopFiltered
import feed.presentation.PodcastOverviewViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun PodcastOverview(
    destinationsNavigator: DestinationsNavigator,
    showTitle: Boolean = true,
    viewModel: PodcastOverviewViewModel = koinViewModel(),
) {
    // Holds null until the flow emits, and collection pauses while the lifecycle is below STARTED.
    val podcastId by viewModel.podcastIdFlow.collectAsStateWithLifecycle(null)
    val scrollHandler = koinInject<ScrollHandler>()
    // Computed once on first composition and kept across recompositions; nothing here writes this
    // state again.
    val podcastEpisodes by remember { mutableStateOf(scrollHandler.scrollToTopFiltered(ApiTrackingSource.Podcast)) }
    // Keyed on the navigator, so FeedScreen gets the same lambda until the navigator changes.
    val onEvent = remember(destinationsNavigator) {
        { event: EventInfo, isHomeScreen: Boolean ->
            handleFeedEvent(
                event = event,
                navigator = destinationsNavigator,
                isHomeScreen = isHomeScreen
            )
        }
    }

    FeedScreen(
        viewModel = viewModel,
        handleEvent = onEvent,
        events = podcastEpisodes,
        forceNativeFeed = showTitle
    )

    LaunchedEffect(podcastId, showTitle) {
        if (showTitle) {
            viewModel.setTopBarTitle(podcastId)
        }
    }
}
