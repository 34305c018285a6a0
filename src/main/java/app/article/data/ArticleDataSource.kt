/*
 * Declares access to articles: personalized lists around a current article, taking saved IDs from
 * a suspend callback, an article by id that can be refreshed, and an article loaded by URL.
 */
package app.article.data

import app.article.content.Article
import app.content.page.ContentList
import app.content3.OneInclusiveState
import app.content3.Refreshable
import kotlinx.coroutines.flow.Flow

interface ArticleDataSource {
    fun getPersonalizedArticles(
        currentArticleId: String,
        getSavedArticleIds: suspend () -> List<String>,
    ): Flow<OneInclusiveState<ContentList>>

    fun observeArticle(id: String): Refreshable<Article>

    fun getArticle(url: String): Flow<OneInclusiveState<Article>>
}
