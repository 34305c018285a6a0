/*
 * Renders a topic feed through FeedScreen, like the podcast screen. Here the ViewModel is built
 * from the topic id and an optional web reference, and that reference also goes to FeedScreen as
 * clusterRef. The value collected from topicIdFlow becomes the top bar title while showTitle is
 * true.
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
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import feed.presentation.TopicPageViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun TopicPage(
    destinationsNavigator: DestinationsNavigator,
    topicId: String,
    contentReference: ContentReference.WebReference?,
    showTitle: Boolean = true,
    viewModel: TopicPageViewModel = koinViewModel {
        // Koin uses these only when it first creates the ViewModel in its store, so a later
        // topicId or contentReference does not rebuild an existing instance.
        parametersOf(topicId, contentReference)
    },
) {
    val topicName by viewModel.topicIdFlow.collectAsStateWithLifecycle(null)
    val scrollHandler = koinInject<ScrollHandler>()
    val topicEpisodes by remember { mutableStateOf(scrollHandler.scrollToTopFiltered(ApiTrackingSource.Topic)) }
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
        events = topicEpisodes,
        forceNativeFeed = showTitle, clusterRef = contentReference
    )

    // Restarts whenever either key changes, so with showTitle true the first run can pass null
    // before the flow emits.
    LaunchedEffect(topicName, showTitle) {
        if (showTitle) {
            viewModel.setTopBarTitle(topicName)
        }
    }
}
