/*
 * Shows the magazine feed with the same wiring as the homepage, scoped to
 * ApiTrackingSource.Magazine. When autoPlay is true, it also sets the view model's top bar title
 * from the title argument.
 */
package app.feeds.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import feed.presentation.MagazinePageViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import navigation.EventNavigator

@Composable
fun Magazine(
    destinationsNavigator: DestinationsNavigator,
    autoPlay: Boolean = true,
    title: String? = null,
    viewModel: MagazinePageViewModel = koinViewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    ),
) {
    val scrollHandler = koinInject<ScrollHandler>()
    // Built once per composition by remember; recompositions reuse this flow rather than calling
    // scrollToTopFiltered again.
    val contentFlow by remember {
        mutableStateOf(scrollHandler.scrollToTopFiltered(ApiTrackingSource.Magazine))
    }

    // Not remembered, so a new lambda is created on every recomposition; it only reorders the
    // arguments for EventNavigator.navigate.
    val navigationHandler: (EventInfo, Boolean) -> Unit = { info, isSubComposable ->
        navigateToMagazine(destinationsNavigator, info, isSubComposable)
    }

    FeedScreen(
        viewModel = viewModel,
        handleEvent = navigationHandler,
        events = contentFlow,
        forceNativeFeed = autoPlay
    )

    // Keyed on title and autoPlay, so a change to either restarts the effect. A null title is
    // passed through as is, and when autoPlay is false nothing is set.
    LaunchedEffect(title, autoPlay) {
        if (autoPlay) {
            viewModel.setTopBarTitle(title)
        }
    }
}

private fun navigateToMagazine(navigator: DestinationsNavigator, info: EventInfo, isSubComposable: Boolean) {
    EventNavigator.navigate(info, navigator, isSubComposable)
}
