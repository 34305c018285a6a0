/*
 * Shows the read-articles feed. It passes MyBrandScreen a view model, the ReadArticles category,
 * scroll-to-top events built for the ReadArticles tracking source, and a callback that sends each
 * EventInfo to navigateToEvent with this navigator.
 */
package app.ui.mybrand

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.article.filter.ArticleCategory
import app.navigation7.EventInfo
import mybrand.ui.MyBrandScreen
import mybrand.ui.MyBrandViewModel
import app.navigation.navigateToEvent
import app.scroll.ScrollHandler
import app.scroll.scrollToTopFiltered
import app.content2.ApiTrackingSource
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun ReadFeed(destinationsNavigator: DestinationsNavigator) {
    val scrollHandler = koinInject<ScrollHandler>()
    // With no remember keys, the filtered events are created once for this composition, so
    // recomposition does not call scrollToTopFiltered again.
    val scrollToTopEvents by remember {
        mutableStateOf(scrollHandler.scrollToTopFiltered(ApiTrackingSource.ReadArticles))
    }
    val viewModel = koinViewModel<MyBrandViewModel>()
    MyBrandScreen(
        viewModel,
        ArticleCategory.ReadArticles,
        scrollToTopEvents,
        { event: EventInfo -> navigateToEvent(event, destinationsNavigator) },
    )
}
