/*
 * Hosts the news ticker feed as a navigation destination. It hands FeedScreen the injected view
 * model, a scroll-to-top listener filtered to the news ticker source, and an event callback that
 * routes through dispatch with the navigator. It pushes the title to the view model's top bar only
 * while shown.
 */
package core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import events.dispatch
import feed.presentation.NewsTickerViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import app.scroll.ScrollHandler
import app.scroll.scrollToTopFiltered
import app.compose.lambdas.FeedScreen
import app.content2.ApiTrackingSource

@Composable
fun NewsTicker(
    destinationsNavigator: DestinationsNavigator,
    visible: Boolean = true,
    title: String? = null,
    viewModel: NewsTickerViewModel = koinViewModel()
) {
    val scrollHandler: ScrollHandler = koinInject()
    // remember keeps the same filtered listener across recompositions, so FeedScreen is not given
    // a new listener on every redraw.
    val scrollToTopEventListener by remember {
        mutableStateOf(scrollHandler.scrollToTopFiltered(ApiTrackingSource.NewsTicker))
    }
    FeedScreen(
        viewModel,
        { e, v ->
            dispatch(e, destinationsNavigator, v)
        },
        scrollToTopEventListener,
        forceNativeFeed = visible
    )

    // The effect is keyed on title and visible, so it reruns when either changes; hidden instances
    // leave the top bar title untouched.
    LaunchedEffect(title, visible) {
        if (visible) {
            viewModel.setTopBarTitle(title)
        }
    }
}
