package mybrand.ui

import androidx.compose.runtime.Composable
import app.article.filter.ArticleCategory
import app.navigation7.EventInfo
import kotlinx.coroutines.flow.Flow

/**
 * One page of the "my brand" pager: the list of [tab]. The list reacts to [scrollToTopTrigger] and
 * is initialised again when its tab becomes the [selectedTab].
 */
@Composable
fun TabContent(
    tab: ArticleCategory,
    scrollToTopTrigger: Flow<Any>,
    selectedTab: ArticleCategory?,
    onEvent: (EventInfo) -> Unit,
) {
    when (tab) {
        // pending: the tab lists (bookmarks2/BookmarkedArticlesScreenKt, bookmarks2/ReadArticlesScreen,
        // ixdavio/ui/FollowedTopicsScreen, the personalised feed) are not in the build yet.
        ArticleCategory.BookmarkedArticles,
        ArticleCategory.MyPersonalizedArticles,
        ArticleCategory.FollowedTopics,
        ArticleCategory.ReadArticles -> Unit
    }
}
