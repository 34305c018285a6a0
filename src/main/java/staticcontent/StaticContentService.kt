/*
 * Passes content loading straight through to the injected StaticContentSource, adding nothing.
 */
package staticcontent

import app.content3.ContentItem

class StaticContentService(
    private val staticContentRepository: StaticContentSource,
) {
    suspend fun loadContent(): List<ContentItem> =
        staticContentRepository.loadContent()
}
