/*
 * Shows the article detail screen. Koin builds a BaseFeedViewModel from articleId and
 * showComments, and each destination the screen emits, with its flag, goes to bind with the
 * navigator.
 */
package screens.global

import androidx.compose.runtime.Composable
import articlescreen.ArticleDetailScreen
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import feed.BaseFeedViewModel
import navigation.bind
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * showComments reaches only the view model's creation parameters, so passing your own
 * feedViewModel makes both articleId and showComments have no effect here; a null article is
 * handed to the screen unchanged.
 */
@Composable
fun Article(
    destinationsNavigator: DestinationsNavigator,
    articleId: String,
    article: ContentReference.WebReference?,
    showNavigation: Boolean = true,
    showComments: Boolean = false,
    feedViewModel: BaseFeedViewModel = koinViewModel { parametersOf(articleId, showComments) },
) = ArticleDetailScreen(feedViewModel, article, showNavigation) { destination, flag ->
    bind(destination, destinationsNavigator, flag)
}
