/*
 * Models one playable entry read from JSON by a generated Moshi adapter and turns it into the
 * app's AutoPlayable through toContent.
 */
package de.fenvatec.szapp.auto.media.data.model

import com.squareup.moshi.JsonClass
import auto.AutoPlayable
import app.content2.ApiFallback
import app.mapping2.toTracking
import mapping.toContentItem
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@JsonClass(generateAdapter = true)
data class ApiAutoPlayable(
    val type: String = "playable",
    val parentId: String,
    val title: String,
    val subTitle: String?,
    val image: String?,
    val group: String?,
    val reference: ApiReference,
    val duration: Int?,
    val tracking: ApiTracking?
) : ApiFallback {

    /**
     * Copies the plain fields, converts reference in two steps into a content item, and maps
     * tracking only when it is non-null; type is not passed on.
     */
    override fun toContent(): AutoPlayable {
        return AutoPlayable(
            parentId = parentId,
            title = title,
            subTitle = subTitle,
            image = image,
            group = group,
            reference = reference.toContent().toContentItem(),
            duration = duration,
            tracking = tracking?.toTracking()
        )
    }

}
