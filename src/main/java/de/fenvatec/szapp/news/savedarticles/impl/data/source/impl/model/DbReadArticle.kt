package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import app.clock.Clock
import app.content3.ImageBlock
import de.fenvatec.szapp.core.shared.data.model.DbTracking
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo

/**
 * Stored form of a saved article. The id comes from the reference id, so an article without one is
 * never stored.
 */
data class DbReadArticle(
    /** The article id. */
    val id: String,
    /** The timestamp when this item was added. */
    val addedAt: Long,
    /** A reference to the article. */
    val reference: DbReference,
    /** The byline. */
    val byline: String?,
    /** The headline. */
    val headline: String,
    /** The kicker. */
    val kicker: String?,
    /** The thumbnail image. */
    val imageSource: DbImageSource?,
    val tracking: DbTracking?
) {
    fun toEntity(): SavedArticleInfo {
        val reference = reference.toDomain()
        // A missing thumbnail still produces an ImageBlock.Image, with an empty source list rather
        // than a null image.
        val imageSource = imageSource?.let { with(DbImageSource) { it.toImageSourceModel() } }
        val image = ImageBlock.Image(
            sources = if (imageSource != null) listOf(imageSource) else emptyList(),
            caption = null,
            copyrightNotice = null
        )
        // At most one image source survives the round trip, because fromEntity keeps only a single
        // source.
        return SavedArticleInfo(
            reference = reference,
            tracking = tracking?.toDto(),
            addedAt = addedAt,
            kicker = kicker,
            headline = headline,
            image = image,
            byline = byline
        )
    }

    companion object {
        /** Returns null if the reference has no id; a missing added date falls back to the current time. */
        fun SavedArticleInfo.fromEntity(): DbReadArticle? {
            // A reference without an id yields null, and the caller gets no stored row.
            val articleId = reference.contentId ?: return null
            // A null addedAt becomes the time of conversion, so converting the same entity twice
            // can give different timestamps.
            val addedAt = this.addedAt ?: Clock.nowMillis()
            return DbReadArticle(
                id = articleId,
                addedAt = addedAt,
                reference = with(DbReference) { reference.fromDomain() },
                byline = byline,
                headline = headline,
                kicker = kicker,
                imageSource = image?.minSource?.let { with(DbImageSource) { it.fromImageSourceModel() } },
                tracking = tracking?.let { DbTracking.fromDto(it) }
            )
        }
    }
}
