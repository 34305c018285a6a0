/*
 * Serves article data from the remote API, turning each raw API flow into a stream of inclusive
 * states through aggregateToInclusiveState.
 */
package news.article.data

import app.article.content.Article
import news.articles.api.ArticleApi
import app.article.data.ArticleDataSource
import app.content.page.ContentList
import app.content3.OneInclusiveState
import app.content3.Refreshable
import app.content3.RefreshableStates
import app.content3.aggregateToInclusiveState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

public class ArticleRepositoryImpl(
    private val remoteArticleDataSource: ArticleApi
) : ArticleDataSource {

    override fun getArticle(url: String): Flow<OneInclusiveState<Article>> {
        return remoteArticleDataSource.fetchArticlesFromUrl(url).aggregateToInclusiveState()
    }

    override fun observeArticle(id: String): Refreshable<Article> {
        return RefreshableStates.create { refreshTrigger ->
            articleFlowOf(id, refreshTrigger)
        }
    }

    /**
     * The read-article ids are fetched lazily, once per collection, and then sent in a single sync
     * call.
     */
    override fun getPersonalizedArticles(id: String, getLatestReadArticleIds: suspend () -> List<String>): Flow<OneInclusiveState<ContentList>> = flow {
        emit(getLatestReadArticleIds())
    }.flatMapLatest {
        remoteArticleDataSource.syncReadArticles(id, it)
            .aggregateToInclusiveState()
    }

    /**
     * Each trigger value cancels any running fetch and starts a new one with that refresh flag,
     * and aggregation runs over the merged stream.
     */
    private fun articleFlowOf(id: String, refreshTrigger: Flow<Boolean>): Flow<OneInclusiveState<Article>> =
        refreshTrigger.flatMapLatest { isRefreshing ->
            remoteArticleDataSource.fetchArticle(isRefreshing, id)
        }.aggregateToInclusiveState()
}
