package staticarticles

import app.content3.ContentItem

/**
 * The static sample articles (the font-size screen's preview), read through [ArticlesApi].
 */
interface StaticArticlesDataSource {
    suspend fun loadContent(): List<ContentItem>
}
