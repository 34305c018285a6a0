/*
 * Serves an article screen's deeplink content by passing each requested url straight to the
 * content loader and returning its state flow.
 */
package app.webview2

import app.content3.Deeplink
import app.content3.OneInclusiveState
import app.feed.source.ContentLoader
import kotlinx.coroutines.flow.Flow
import news.viewmodel.ArticleViewModel

class DeepLinkResolver(
    private val deepLinkUseCase: ContentLoader,
) : ArticleViewModel() {
    override fun observeArticle(url: String): Flow<OneInclusiveState<Deeplink>> = deepLinkUseCase.loadContent(url)
}
