/*
 * Maps one synced bookmark entry onto the database model, turning its action into a deleted flag
 * and copying the saved-article fields.
 */
package lorsanix

import de.fenvatec.szapp.core.shared.data.model.DbTracking
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbImageSource
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReference

data class SyncedBookmark(
    val id: String,
    val action: SyncAction,
    val interactionDate: Long,
    val syncDate: Long,
    val bookmark: SavedArticleInfo,
) {

    /**
     * Delete gives deleted true and Upsert false, so deletions stay as flagged rows;
     * interactionDate becomes addedAt and syncDate becomes syncedAt.
     */
    internal fun toDbModel(): DbBookmark {
        // Only the image's minSource is kept; a null image or minSource leaves imageSource null,
        // as null tracking does.
        return DbBookmark(
            id = id,
            addedAt = interactionDate,
            syncedAt = syncDate,
            deleted = action == SyncAction.Delete,
            reference = with(DbReference) { bookmark.reference.fromDomain() },
            byline = bookmark.byline,
            headline = bookmark.headline,
            kicker = bookmark.kicker,
            imageSource = bookmark.image?.minSource?.let { with(DbImageSource) { it.fromImageSourceModel() } },
            tracking = bookmark.tracking?.let { DbTracking.fromDto(it) },
        )
    }

}
