package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import app.clock.Clock
import app.content3.ImageBlock
import de.fenvatec.szapp.core.shared.data.model.DbTracking
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo

/**
 * The id comes from the reference's contentId. The conversion below always writes syncedAt as null
 * and deleted as the flag it is given.
 */
data class DbBookmark(
    val id: String,
    val addedAt: Long,
    val syncedAt: Long?,
    val deleted: Boolean?,
    val reference: DbReference,
    val byline: String?,
    val headline: String,
    val kicker: String?,
    val imageSource: DbImageSource?,
    val tracking: DbTracking?,
) {
    /**
     * Without a stored source the result has no image block.
     */
    fun toDomain() = SavedArticleInfo(
        reference = reference.toDomain(),
        tracking = tracking?.toDto(),
        addedAt = addedAt,
        kicker = kicker,
        headline = headline,
        image = imageSource?.let { source ->
            ImageBlock.Image(
                listOf(with(DbImageSource) { source.toImageSourceModel() }),
                null,
                null,
            )
        },
        byline = byline,
    )

    companion object {
        /** Returns null when the reference of the saved item has no id. */
        fun SavedArticleInfo.toDbBookmark(
            updateAddedAt: Boolean,
            deleted: Boolean,
        ): DbBookmark? {
            // A reference without a contentId cannot key a row, so no bookmark is built.
            val id = reference.contentId ?: return null
            return DbBookmark(
                id = id,
                addedAt = (if (updateAddedAt) null else addedAt)
                    ?: Clock.nowMillis(),
                syncedAt = null,
                deleted = deleted,
                reference = with(DbReference) { reference.fromDomain() },
                byline = byline,
                headline = headline,
                kicker = kicker,
                imageSource = image?.minSource?.let { imageSource ->
                    with(DbImageSource) { imageSource.fromImageSourceModel() }
                },
                tracking = tracking?.let { tracking ->
                    DbTracking.fromDto(tracking)
                },
            )
        }
    }
}
