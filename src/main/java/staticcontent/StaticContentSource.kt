/*
 * Suspending contract that supplies a list of ContentItem values to StaticContentService.
 */
package staticcontent

import app.content3.ContentItem

interface StaticContentSource {
    suspend fun loadContent(): List<ContentItem>
}
