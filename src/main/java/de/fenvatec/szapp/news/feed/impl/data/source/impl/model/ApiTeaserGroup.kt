/*
 * Holds one teaser group as it arrives in the feed JSON and turns it into a TeaserGroup for the
 * content layer. The generated Moshi adapter fills the fields, and the same content list is also
 * handed to ContentHolder.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content.page.TeaserGroup
import app.content2.ApiFallback
import app.content3.BlockFactory
import app.mapping2.toTracking
import com.squareup.moshi.JsonClass
import content.model.ContentHolder
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@JsonClass(generateAdapter = true)
internal data class ApiTeaserGroup(
    val type: String = "teaserGroup",
    val title: String?,
    val titleReference: ApiReference?,
    val focusTopic: Boolean?,
    val tracking: ApiTracking?,
    val content: List<ApiFallback?>
) : ContentHolder(content) {

    override fun toContent(): TeaserGroup {

        return TeaserGroup(
            title = title,
            titleReference = titleReference?.toContent(),
            isFocusTopic = focusTopic ?: false,
            tracking = tracking?.toTracking(),
            content = content.mapNotNull { item ->
                when (item) {
                    is BlockFactory -> item.createBlock(focusTopic ?: false)
                    else -> item?.toContent()
                }
            }
        )
    }
}
