/*
 * Serves content items by delegating loadContent directly to the static articles data source,
 * adding no filtering, caching or mapping.
 */
package app.articles

import staticcontent.StaticContentSource
import staticarticles.StaticArticlesDataSource
import app.content3.ContentItem

class ArticlesRepositoryImpl(
    private val staticArticlesDataSource: StaticArticlesDataSource,
) : StaticContentSource {
    override suspend fun loadContent(): List<ContentItem> {
        return staticArticlesDataSource.loadContent()
    }
}
