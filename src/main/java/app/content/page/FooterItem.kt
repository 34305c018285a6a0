/*
 * Models a feed footer row as a FeedItem with an optional title, title ContentReference and
 * Tracking, and gives it hand-written value equality over those three fields, any of which may be
 * null.
 */
package app.content.page

import app.content3.Tracking
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

class FooterItem(
    val title: String?,
    val titleReference: ContentReference?,
    val tracking: Tracking?,
) : FeedItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FooterItem) return false

        if (title != other.title) return false
        if (titleReference != other.titleReference) return false
        if (tracking != other.tracking) return false

        return true
    }

    /**
     * With every field null the hash is 31 * (31 * 0 + 0) + 0 = 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (titleReference?.hashCode() ?: 0)
        result = 31 * result + (tracking?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Footer(title=$title, titleReference=$titleReference, tracking=$tracking)"
    }
}
