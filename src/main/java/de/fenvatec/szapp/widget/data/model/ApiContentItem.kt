/*
 * Holds one feed entry as it arrives in JSON and maps it one-to-one onto a domain ContentItem.
 * Only the image URI, reference and bookmark change type on the way.
 */
package de.fenvatec.szapp.widget.data.model

import android.net.Uri
import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiBookmark
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import app.content.ContentItem

@JsonClass(generateAdapter = true)
data class ApiContentItem (
        val kicker: String?,
        val headline: String,
        val imageUri: String?,
        val imageCaption: String?,
        val isBrandPlus: Boolean,
        val isBookmarked: Boolean,
        val reference: ApiReference,
        val bookmark: ApiBookmark?
) {
    /**
     * A null imageUri stays null and is never passed to Uri.parse. A null bookmark gives a null
     * savedArticleInfo. The reference is always converted, because it is non-null here.
     */
    fun toDomain(): ContentItem = ContentItem(
            kicker = kicker,
            headline = headline,
            imageUri = imageUri?.let(Uri::parse),
            imageCaption = imageCaption,
            isBrandPlus = isBrandPlus,
            isBookmarked = isBookmarked,
            reference = reference.toContent(),
            savedArticleInfo = bookmark?.toDomain()
    )
}
