/*
 * Carries a saved-article bookmark as exchanged in JSON and maps it to the SavedArticleInfo domain
 * entity. The reference, tracking and lead image are converted through their own mappers.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import app.mapping2.toTracking
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo

@JsonClass(generateAdapter = true)
data class ApiBookmark(
        val type: String = "articleBookmark",
        val reference: ApiReference,
        val tracking: ApiTracking?,
        val kicker: String?,
        val headline: String,
        val leadImage: ApiImage?,
        val byline: String?
) {

    /**
     * addedAt is always null here, and the type tag is not carried over; leadImage becomes the
     * entity's image.
     */
    fun toDomain() = SavedArticleInfo(
            reference = reference.toContent(),
            tracking = tracking?.toTracking(),
            addedAt = null,
            kicker = kicker,
            headline = headline,
            image = leadImage?.toContent(),
            byline = byline
    )
}
