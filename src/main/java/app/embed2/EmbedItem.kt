package app.embed2

import app.content3.ContentItem

/**
 * Model that represents an Embed Element in the Content===
 */
class EmbedItem(
    id: String,
    val url: String,
    val vendor: Vendor,
    val needsConsent: Boolean,
    /**
     * Whether the embed element is nested in a focus topic.
     */
    val isNestedInFocusTopic: Boolean = false
) : ContentItem {

    // region attributes
    private val embedId = id
    /**
     * Built from the id only, so items with equal ids but different urls share a key; id abc gives
     * embed:abc.
     */
    val key = "embed:$embedId"
    // endregion

    // region equals
    override fun equals(other: Any?): Boolean {
        // Check if the compared object is the same instance of the class
        if (this === other) return true
        // Check if the other object is not an Embed
        if (other !is EmbedItem) return false
        // Check if the id, url, vendor, needsConsent and isNestedInFocusTopic values are the same
        if (embedId != other.embedId) return false
        // equals and hashCode must use the same five fields; change both together so equal embeds
        // keep equal hashes.
        if (url != other.url) return false
        if (vendor != other.vendor) return false
        if (needsConsent != other.needsConsent) return false
        if (isNestedInFocusTopic != other.isNestedInFocusTopic) return false
        // If all checks pass, the objects are equal
        return true
    }
    // endregion

    // region hashCode
    override fun hashCode(): Int {
        // Fields are folded in the same order as equals, multiplying by 31 each step.
        var result = embedId.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + vendor.hashCode()
        result = 31 * result + needsConsent.hashCode()
        result = 31 * result + isNestedInFocusTopic.hashCode()
        return result
    }
    // endregion

    // region toString
    override fun toString(): String {
        return "Embed(id=$embedId, url=$url, vendor=$vendor, needsConsent=$needsConsent, isNestedInFocusTopic=$isNestedInFocusTopic)"
    }
    // endregion
}
