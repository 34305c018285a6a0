/*
 * An external intent compared by value: two instances are equal when both href and title match.
 */
package app.navigation7

class OpenExternalWebIntent(
    val href: String,
    val title: String? = null
) : ExternalIntent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenExternalWebIntent) return false
        if (href != other.href) return false
        if (title != other.title) return false
        return true
    }
    /**
     * Combines href with title using multiplier 31, counting a null title as 0. Instances that are
     * equal under equals therefore share a hash.
     */
    override fun hashCode(): Int {
        var result = href.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "OpenExternalWebIntent(href=$href, title=$title)"
    }
}
