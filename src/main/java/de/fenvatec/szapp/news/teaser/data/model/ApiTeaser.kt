/*
 * Represents one teaser as read from JSON and, as its ApiFallback implementation, maps it to the
 * domain Teaser in toContent. Strings and the date pass through unchanged, while type, size and
 * category go through conversion functions. Nested objects use their own mappers, and the nullable
 * ones are mapped only when present. The type property defaults to "teaser" when a caller omits
 * it. Equality, hashing and toString cover all sixteen constructor properties.
 */
package de.fenvatec.szapp.news.teaser.data.model

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiBookmark
import de.fenvatec.szapp.core.shared.data.model.ApiImage
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.util.Date
import app.teaser2.Teaser
import app.teaser.toOpinionType
import app.teaser.toTeaserSize
import app.teaser.toTeaserType
import app.mapping2.toTracking

@JsonClass(generateAdapter = true)
class ApiTeaser(
    val type: String = "teaser",
    val reference: ApiReference,
    val size: String,
    val publicationDateTime: Date,
    val byline: String?,
    val headline: String,
    val kicker: String?,
    val labels: ApiLabels?,
    val leadImage: ApiImage?,
    val source: String?,
    val summary: String?,
    val tracking: ApiTracking?,
    val articleBookmark: ApiBookmark?,
    val authorImage: ApiImage?,
    val category: String,
    val clickUrl: String?,
) : ApiFallback {

    /**
     * type is passed twice, once as the raw string and once converted by toTeaserType, so Teaser
     * keeps both. articleBookmark becomes savedArticleInfo, and category is converted with
     * toOpinionType. The nullable nested fields use ?., so a null yields a null result without
     * calling their mapper.
     */
    override fun toContent(): Teaser {
        return Teaser(
            type = type,
            teaserType = type.toTeaserType(),
            reference = reference.toContent(),
            size = size.toTeaserSize(),
            publicationDateTime = publicationDateTime,
            byline = byline,
            headline = headline,
            kicker = kicker,
            labels = labels?.toDomain(),
            leadImage = leadImage?.toContent(),
            source = source,
            summary = summary,
            tracking = tracking?.toTracking(),
            authorImage = authorImage?.toContent(),
            category = category.toOpinionType(),
            savedArticleInfo = articleBookmark?.toDomain(),
            clickUrl = clickUrl,
        )
    }

    override fun toString(): String =
        "ApiTeaser(type=$type, reference=$reference, size=$size, publicationDateTime=$publicationDateTime, byline=$byline, headline=$headline, kicker=$kicker, labels=$labels, leadImage=$leadImage, source=$source, summary=$summary, tracking=$tracking, articleBookmark=$articleBookmark, authorImage=$authorImage, category=$category, clickUrl=$clickUrl)"

    /**
     * Each field is folded in with multiplier 31, and a null field adds 0, which keeps the hash
     * consistent with equals, where two nulls compare equal. Any new constructor property must be
     * added here, in equals and in toString to keep them in step.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + reference.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + publicationDateTime.hashCode()
        result = 31 * result + (byline?.hashCode() ?: 0)
        result = 31 * result + headline.hashCode()
        result = 31 * result + (kicker?.hashCode() ?: 0)
        result = 31 * result + (labels?.hashCode() ?: 0)
        result = 31 * result + (leadImage?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + (tracking?.hashCode() ?: 0)
        result = 31 * result + (articleBookmark?.hashCode() ?: 0)
        result = 31 * result + (authorImage?.hashCode() ?: 0)
        result = 31 * result + category.hashCode()
        result = 31 * result + (clickUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Fields are compared in declaration order, returning false at the first mismatch.
     * publicationDateTime uses Date.equals, which compares the millisecond instant.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiTeaser) return false

        if (type != other.type) return false
        if (reference != other.reference) return false
        if (size != other.size) return false
        if (publicationDateTime != other.publicationDateTime) return false
        if (byline != other.byline) return false
        if (headline != other.headline) return false
        if (kicker != other.kicker) return false
        if (labels != other.labels) return false
        if (leadImage != other.leadImage) return false
        if (source != other.source) return false
        if (summary != other.summary) return false
        if (tracking != other.tracking) return false
        if (articleBookmark != other.articleBookmark) return false
        if (authorImage != other.authorImage) return false
        if (category != other.category) return false
        if (clickUrl != other.clickUrl) return false

        return true
    }
}
