/*
 * Picks the screen for one tab of the my-brand pager and passes it the shared scroll-to-top
 * trigger and event handler.
 */
package mybrand.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.article.filter.ArticleCategory
import app.compose.lambdas.FeedScreen
import app.navigation7.EventInfo
import bookmarks2.BookmarkedArticlesScreen
import bookmarks2.ReadArticlesScreen
import feed.presentation.MyPersonalizedViewModel
import ixdavio.ui.FollowedTopicsScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.androidx.compose.koinViewModel

/**
 * One page of the "my brand" pager: the list of [tab]. The list reacts to [scrollToTopTrigger] and
 * is refreshed when its tab is the [selectedTab].
 */
@Composable
fun TabContent(
    tab: ArticleCategory,
    scrollToTopTrigger: Flow<Any>,
    selectedTab: ArticleCategory?,
    onEvent: (EventInfo) -> Unit,
) {
    // Each emission becomes Unit so the screens get a typed trigger; remember, keyed on the source
    // flow, keeps the same mapped flow across recompositions.
    val trigger = remember(scrollToTopTrigger) { scrollToTopTrigger.map { } }
    when (tab) {
        // Only the page whose tab equals selectedTab gets true; while selectedTab is null, every
        // page gets false.
        ArticleCategory.FollowedTopics -> FollowedTopicsScreen(
            scrollToTopTrigger = trigger,
            isRefreshing = selectedTab == tab,
            handleEvent = onEvent,
        )
        ArticleCategory.BookmarkedArticles -> BookmarkedArticlesScreen(
            scrollToTopTrigger = trigger,
            initializeOnResume = selectedTab == tab,
            handleEvent = onEvent,
        )
        ArticleCategory.ReadArticles -> ReadArticlesScreen(
            scrollToTopTrigger = trigger,
            resetOnResume = selectedTab == tab,
            handleEvent = onEvent,
        )
        // The personalized feed takes no selected flag; its handler drops the second argument and
        // passes only the event on.
        ArticleCategory.MyPersonalizedArticles -> FeedScreen(
            viewModel = koinViewModel<MyPersonalizedViewModel>(),
            handleEvent = { event, _ -> onEvent(event) },
            events = trigger,
            forceNativeFeed = true,
        )
    }
}
