/*
 * Deletes all read articles, then reports how many were removed in a tracking event tagged with
 * the read-articles source.
 */
package app.usecase

import analytics.event.ForMeListDeleteEvent
import app.bookmarks.SavedArticleDataSource
import app.content2.ApiTrackingSource
import app.tracking4.TrackingManager as TrackingModule

class RemoveReadArticlesUseCase(
    private val readArticlesRepository: SavedArticleDataSource,
    private val trackingModule: TrackingModule
) {

    suspend fun removeReadArticles() {
        // The count is read before deleteAll, so the event records how many articles existed
        // before the deletion.
        val removedCount = readArticlesRepository.count()
        readArticlesRepository.deleteAll()
        trackingModule.trackEvent(
            ForMeListDeleteEvent(
                deletedQuantity = removedCount,
                docType = ApiTrackingSource.ReadArticles.value
            )
        )
    }
}
