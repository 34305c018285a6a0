/*
 * Shows the homepage feed. FeedScreen gets the Koin-provided HomepageViewModel, an event flow from
 * the shared ScrollHandler scoped to ApiTrackingSource.Homepage, and a handler that forwards
 * navigation events to EventNavigator. Unlike the department and magazine pages, it sets no top
 * bar title.
 */
package app.feeds.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

import app.content2.ApiTrackingSource
import app.compose.lambdas.FeedScreen
import app.navigation7.EventInfo
import app.scroll.ScrollHandler
import app.scroll.scrollToTopFiltered
import feed.presentation.HomepageViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import navigation.EventNavigator

/**
 * If the composition has no ViewModelStoreOwner, resolving the default view model throws
 * IllegalStateException.
 */
@Composable
fun Homepage(
    destinationsNavigator: DestinationsNavigator,
    autoPlay: Boolean = true,
    viewModel: HomepageViewModel = koinViewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    )
) {


    val scrollHandler = koinInject<ScrollHandler>()
    // Remembered without keys, so the flow is built once and kept for as long as this composable
    // stays in the composition.
    val contentFlow by remember {
        mutableStateOf(scrollHandler.scrollToTopFiltered(ApiTrackingSource.Homepage))
    }

    val navigationHandler: (EventInfo, Boolean) -> Unit = { info, isSubComposable ->
        navigateToHomepage(destinationsNavigator, info, isSubComposable)
    }

    FeedScreen(
        viewModel = viewModel,
        handleEvent = navigationHandler,
        events = contentFlow,
        forceNativeFeed = autoPlay
    )
}

private fun navigateToHomepage(navigator: DestinationsNavigator, info: EventInfo, isSubComposable: Boolean) {
    EventNavigator.navigate(info, navigator, isSubComposable)
}
