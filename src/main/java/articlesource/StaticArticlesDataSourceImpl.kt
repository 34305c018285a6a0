/*
 * Supplies the static articles by passing the load straight through to the articles API.
 */
package articlesource

import app.content3.ContentItem
import staticarticles.ArticlesApi
import staticarticles.StaticArticlesDataSource

class StaticArticlesDataSourceImpl(
    private val articlesApi: ArticlesApi,
) : StaticArticlesDataSource {
    override suspend fun loadContent(): List<ContentItem> = articlesApi.loadContent()
}
