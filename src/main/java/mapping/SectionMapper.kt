/*
 * Converts a configured tab into an AutoTab by passing its icon, content reference and layout
 * string through the helpers below and the layout mapper. A missing icon stays null, and
 * references other than browsable, playable or media map to Unknown.
 */
package mapping

import auto.AutoIcon
import auto.AutoReference
import autoconfig.TabIcon
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

fun autoconfig.AutoConfigTab.toScreenModel(): auto.AutoTab {
    return auto.AutoTab(
        title = title,
        iconReference = iconReference?.toSectionType(),
        reference = reference.toContentItem(),
        layout = layout.toLayoutType()
    )
}

fun ContentReference.toContentItem(): AutoReference {
    return when (this) {
        is ContentReference.BrowsableReference -> AutoReference.Tree.Browsable(id)
        is ContentReference.PlayableReference -> AutoReference.Tree.Playable(id)
        is ContentReference.MediaReference -> AutoReference.Media(id)
        else -> AutoReference.Unknown
    }
}

fun TabIcon.toSectionType(): AutoIcon {
    // There is no else branch, so a new TabIcon constant stops compilation here until it is
    // mapped.
    return when (this) {
        TabIcon.BOOKMARKS -> AutoIcon.BOOKMARKS
        TabIcon.NEWS -> AutoIcon.NEWS
        TabIcon.PODCASTS -> AutoIcon.PODCASTS
        TabIcon.RECOMMENDATIONS -> AutoIcon.RECOMMENDATIONS
    }
}
