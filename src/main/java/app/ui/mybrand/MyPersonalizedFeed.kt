/*
 * Shows the personalized-news feed. It passes MyBrandScreen a view model, the
 * MyPersonalizedArticles category, scroll-to-top events built for the MyPersonalizedNews tracking
 * source, and a callback that sends each EventInfo to navigateToEvent with this navigator.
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
fun MyPersonalizedFeed(destinationsNavigator: DestinationsNavigator) {
    val scrollHandler = koinInject<ScrollHandler>()
    // remember has no keys, so scrollToTopFiltered is called only on first composition and
    // recompositions keep reading that same value.
    val scrollToTopEvents by remember {
        mutableStateOf(scrollHandler.scrollToTopFiltered(ApiTrackingSource.MyPersonalizedNews))
    }
    val viewModel = koinViewModel<MyBrandViewModel>()
    MyBrandScreen(
        viewModel,
        ArticleCategory.MyPersonalizedArticles,
        scrollToTopEvents,
        { event: EventInfo -> navigateToEvent(event, destinationsNavigator) },
    )
}
