package app.feeds.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

import app.content2.ApiTrackingSource
import app.compose.lambdas.FeedContent
import app.navigation7.EventInfo
import app.scroll.ScrollHandler
import app.scroll.scrollToTopFiltered
import feed.presentation.HomepageViewModel
import la.d_2
import navigation.EventNavigator

/**
 * The default view model needs a LocalViewModelStoreOwner and throws IllegalStateException without
 * one.
 */
@Composable
fun Homepage(
    destinationsNavigator: d_2,
    autoPlay: Boolean = true,
    viewModel: HomepageViewModel = koinViewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    )
) {


    val scrollHandler = koinInject<ScrollHandler>()
    // With no remember keys, the HOMEPAGE-filtered flow is created once and survives recomposition
    // rather than being rebuilt.
    val contentFlow by remember {
        mutableStateOf(scrollHandler.scrollToTopFiltered(ApiTrackingSource.HOMEPAGE))
    }

    val navigationHandler: (EventInfo, Boolean) -> Unit = { info, isSubComposable ->
        navigateToHomepage(destinationsNavigator, info, isSubComposable)
    }

    FeedContent(
        viewModel = viewModel,
        onNavigate = navigationHandler,
        contentFlow = contentFlow,
        autoPlay = autoPlay
    )
}

private fun navigateToHomepage(navigator: d_2, info: EventInfo, isSubComposable: Boolean) {
    EventNavigator.navigate(info, navigator, isSubComposable)
}
