package staticarticles

import app.content3.ContentItem

/**
 * Source of the static sample articles that ship with the app.
 */
interface ArticlesApi {
    suspend fun loadContent(): List<ContentItem>
}
