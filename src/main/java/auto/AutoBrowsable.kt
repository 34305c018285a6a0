/*
 * Describes a content item with a title, optional subtitle, image and group, a reference and a
 * display layout.
 */
package auto

import app.content3.ContentItem

data class AutoBrowsable(
    val title: String,
    val subTitle: String?,
    val image: String?,
    val group: String?,
    val reference: AutoReference,
    val layout: AutoLayout,
) : ContentItem
