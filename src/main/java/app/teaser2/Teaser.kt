package app.teaser2

import app.content3.ImageBlock
import app.content3.Tracking
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import java.util.Date
import app.content3.ContentItem

// region Teaser
/**
 * Basic teaser model.
 *
 * @param type type identifier.
 * @param reference the content reference.
 * @param size size of the teaser.
 * @param publicationDateTime publication date and time.
 * @param byline name of the author or byline.
 * @param headline headline.
 * @param kicker kicker.
 * @param labels content labels.
 * @param leadImage lead image.
 * @param source name of the source.
 * @param summary summary.
 * @param tracking the tracking element.
 * @param authorImage the image of the author.
 * @param category the teaser category.
 * @param savedArticleInfo the [SavedArticleInfo].
 * @param clickUrl the click URL.
 */
class Teaser(
    val type: String,
    val teaserType: TeaserKind,
    val reference: ContentReference,
    val size: TeaserSize,
    val publicationDateTime: Date,
    val byline: String?,
    val headline: String,
    val kicker: String?,
    val labels: Labels?,
    val leadImage: ImageBlock?,
    val source: String?,
    val summary: String?,
    val tracking: Tracking?,
    val authorImage: ImageBlock?,
    private val category: TeaserCategory,
    val savedArticleInfo: SavedArticleInfo?,
    val clickUrl: String?
) :
    ContentItem {

    // region hasByline
    fun hasByline(): Boolean {
        // An empty byline still counts as present; only null means none.
        return byline != null
    }
    // endregion

    // region isOpinion
    val isOpinion: Boolean get() {
        // category is private, so this check is the only outward view of it.
        return category == TeaserCategory.Opinion
    }
    // endregion

    // region equals
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Teaser) return false

        // All seventeen fields take part, including the private category; equals and hashCode must
        // list the same fields.
        if (type != other.type) return false
        if (teaserType != other.teaserType) return false
        if (reference != other.reference) return false
        if (size != other.size) return false
        // Date equality compares milliseconds, so distinct Date objects with the same instant
        // match.
        if (publicationDateTime != other.publicationDateTime) return false
        if (byline != other.byline) return false
        if (headline != other.headline) return false
        if (kicker != other.kicker) return false
        if (labels != other.labels) return false
        if (leadImage != other.leadImage) return false
        if (source != other.source) return false
        if (summary != other.summary) return false
        if (tracking != other.tracking) return false
        if (authorImage != other.authorImage) return false
        if (category != other.category) return false
        if (savedArticleInfo != other.savedArticleInfo) return false
        if (clickUrl != other.clickUrl) return false

        return true
    }
    // endregion

    // region hashCode
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field, with 0 for a null field; for two
        // fields this is 31 * hash(type) + hash(teaserType).
        var result = type.hashCode()
        result = 31 * result + teaserType.hashCode()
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
        result = 31 * result + (authorImage?.hashCode() ?: 0)
        result = 31 * result + category.hashCode()
        result = 31 * result + (savedArticleInfo?.hashCode() ?: 0)
        result = 31 * result + (clickUrl?.hashCode() ?: 0)
        return result
    }
    // endregion

    // region toString
    override fun toString(): String {
        // Prints headline, summary and every other field, so a logged teaser carries its full
        // text.
        return "Teaser(type=$type, teaserType=$teaserType, reference=$reference, size=$size, publicationDateTime=$publicationDateTime, byline=$byline, headline=$headline, kicker=$kicker, labels=$labels, leadImage=$leadImage, source=$source, summary=$summary, tracking=$tracking, authorImage=$authorImage, category=$category, savedArticleInfo=$savedArticleInfo, clickUrl=$clickUrl)"
    }
    // endregion
}
// endregion
