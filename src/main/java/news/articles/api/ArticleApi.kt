/*
 * Declares three calls, each returning a Flow of ApiState that wraps either an Article or a
 * ContentList.
 */
package news.articles.api

import app.article.content.Article
import app.content.page.ContentList
import app.content3.ApiState
import kotlinx.coroutines.flow.Flow

interface ArticleApi {
    fun fetchArticlesFromUrl(url: String) : Flow<ApiState<Article>>
    fun syncReadArticles(id: String, readArticleIds: List<String>) : Flow<ApiState<ContentList>>
    fun fetchArticle(ignoreCache: Boolean, id: String) : Flow<ApiState<Article>>

}
