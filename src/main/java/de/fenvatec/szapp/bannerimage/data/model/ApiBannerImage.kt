/*
 * Holds one banner-image entry as read from JSON and, through the ApiFallback contract, turns it
 * into a BannerImage content item. The type tag stays in this model and is not passed on.
 */
package de.fenvatec.szapp.bannerimage.data.model

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import app.content3.ContentItem
import app.mapping2.toTracking
import banner.BannerImage
import de.fenvatec.szapp.core.shared.data.model.ApiImage
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@JsonClass(generateAdapter = true)
internal data class ApiBannerImage(
    val type: String = "bannerImage",
    val title: String?,
    val image: ApiImage,
    val reference: ApiReference?,
    val tracking: ApiTracking?
) : ApiFallback {

    /**
     * Nullable reference and tracking are converted only when present and otherwise stay null; the
     * image is always converted, since it can never be null here.
     */
    override fun toContent(): ContentItem = BannerImage(
        title = title,
        image = image.toContent(),
        reference = reference?.toContent(),
        tracking = tracking?.toTracking()
    )
}
