/*
 * Maps each content type to a label, animated for LIVE, or to null for COMMENTARY and UNKNOWN.
 */
package app.article.ui

import app.content3.ContentType
import app.content3.Label

object LabelIconMapper {
    // Arguments are drawable resource ids
    fun toIcon(label: ContentType): Label? = when(label) {
        // The when is an expression over the enum, so adding a ContentType constant fails to
        // compile until it is mapped here.
        ContentType.LIVE -> Label.AnimatedLabelRes(
2131231300, 300, 1500)
        ContentType.VIDEO -> Label.LabelRes(2131231304)
        ContentType.EXCLUSIVE -> Label.LabelRes(2131231296)
        ContentType.IMAGE_GALLERY -> Label.LabelRes(2131231297)
        ContentType.OPINION -> Label.LabelRes(2131231301)
        ContentType.BRAND_PLUS -> Label.LabelRes(2131231303)
        ContentType.COMMENTARY -> null
        ContentType.ONLINE_BLOG -> Label.LabelRes(2131231298)
        ContentType.MAGAZINE -> Label.LabelRes(2131231302)
        ContentType.UNKNOWN -> null
    }
}
