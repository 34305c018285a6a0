package app.embed2

import app.content3.ContentItem
import app.content3.Tracking
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

/**
 * Model that represents an Trusted Web Element in the Content===
 */
class TrustedWebEmbed(
    val title: String,
    val reference: ContentReference,
    val tracking: Tracking?
) : ContentItem {
    // region equals
    override fun equals(other: Any?): Boolean {
        // Check if the compared object is the same instance of the class
        if (this === other) return true
        // Check if the other object is not a TrustedWebEmbed
        if (other !is TrustedWebEmbed) return false
        // Check if the title, reference and tracking values are the same
        if (title != other.title) return false
        // equals and hashCode cover the same three fields; change both together so equal embeds
        // share a hash.
        if (reference != other.reference) return false
        if (tracking != other.tracking) return false
        // If all checks pass, the objects are equal
        return true
    }
    // endregion

    // region hashCode
    override fun hashCode(): Int {
        // tracking may be null; Kotlin's nullable hashCode yields 0 for null instead of throwing.
        var result = title.hashCode()
        result = 31 * result + reference.hashCode()
        result = 31 * result + tracking.hashCode()
        return result
    }
    // endregion

    // region toString
    override fun toString(): String {
        return "TrustedWebEmbed(title=$title, reference=$reference, tracking=$tracking)"
    }
    // endregion
}
