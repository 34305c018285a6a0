/*
 * Holds a browsable entry as read from JSON, and through ApiFallback's toContent turns it into an
 * AutoBrowsable; type defaults to "browsable" when the JSON has none.
 */
package de.fenvatec.szapp.auto.media.data.model

import auto.AutoBrowsable
import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import mapping.toLayoutType
import mapping.toContentItem

@JsonClass(generateAdapter = true)
data class ApiAutoBrowsable(
    val type: String = "browsable",
    val title: String,
    val subTitle: String?,
    val image: String?,
    val group: String?,
    val reference: ApiReference,
    val layout: String,
) : ApiFallback {

    /**
     * The type field is dropped, and reference is mapped in two steps: first to its content form,
     * then to a content item.
     */
    override fun toContent(): AutoBrowsable {
        return AutoBrowsable(
            title = title,
            subTitle = subTitle,
            image = image,
            group = group,
            reference = reference.toContent().toContentItem(),
            layout = layout.toLayoutType(),
        )
    }
}
