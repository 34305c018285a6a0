/*
 * Describes one content entry for display and converts it into the API item model.
 */
package app.content

import android.net.Uri
import de.fenvatec.szapp.core.shared.data.model.toApiReference
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import de.fenvatec.szapp.widget.data.model.ApiContentItem

data class ContentItem(
    val kicker: String?,
    val headline: String,
    val imageUri: Uri?,
    val imageCaption: String?,
    val isBrandPlus: Boolean,
    val isBookmarked: Boolean,
    val reference: ContentReference,
    val savedArticleInfo: SavedArticleInfo?
) {
    /**
     * The image Uri becomes its string form, the reference goes through toApiReference, and the
     * bookmark comes from savedArticleInfo, staying null when that info is null.
     */
    fun toApiContentItem() = ApiContentItem(
        kicker = kicker,
        headline = headline,
        imageUri = imageUri?.toString(),
        imageCaption = imageCaption,
        isBrandPlus = isBrandPlus,
        isBookmarked = isBookmarked,
        reference = reference.toApiReference(),
        bookmark = savedArticleInfo?.toBookmark()
    )
}
