package de.fenvatec.szapp.core.shared.domain.entity

import de.fenvatec.szapp.core.shared.data.model.ApiBookmark
import de.fenvatec.szapp.core.shared.data.model.toApiReference

import app.content3.ImageBlock
import app.content3.Tracking

import app.mapping2.toApiTracking

/**
 * Represents the information about a saved article
 *
 * @param reference [ContentReference] of the saved article
 * @param tracking [Tracking] information belonging to the saved article
 * @param addedAt timestamp of the item
 * @param kicker kicker of the saved article
 * @param headline headline of the saved article
 * @param image optional [ImageBlock] of the saved article
 * @param byline byline of the saved article
 */
data class SavedArticleInfo(
    val reference: ContentReference,
    val tracking: Tracking?,
    val addedAt: Long?,
    val kicker: String?,
    val headline: String,
    val image: ImageBlock?,
    val byline: String?
) {
    /**
     * One immutable instance can be shared because data class fields cannot change; copy() yields
     * edited variants.
     */
    companion object {
        /** A shared empty [SavedArticleInfo] */
        val empty = SavedArticleInfo(
            ContentReference.UnknownReference,
            null, 0, "", "", null, ""
        )
    }

    /**
     * Convert [SavedArticleInfo] to [ApiBookmark]
     */
    fun toBookmark() = ApiBookmark(
        reference = reference.toApiReference(),
        tracking = tracking?.toApiTracking(),
        kicker = kicker,
        headline = headline,
        leadImage = image?.toApiImage(),
        byline = byline
    )
}
