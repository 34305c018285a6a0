package app.teaser2

import app.content3.ContentType

/**
 * Labels that the teaser can display.
 *
 * @param content content labels.
 * @param structure structure label.
 * @param combined combined list of all labels.
 */
class Labels (
    val content: List<ContentType>,
    val structure: ContentType?,
    val combined: List<ContentType>
) {

    // region equals

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Labels) return false

        // Lists compare element by element in order, so the same labels in another order are
        // unequal.
        if (content != other.content) return false
        if (structure != other.structure) return false
        // combined is compared on its own and is not rebuilt from content and structure.
        if (combined != other.combined) return false

        return true
    }

    // endregion

    // region hashCode

    override fun hashCode(): Int {
        var result = content.hashCode()
        // A missing structure label adds 0 to the hash.
        result = 31 * result + (structure?.hashCode() ?: 0)
        result = 31 * result + combined.hashCode()
        return result
    }

    // endregion

    // region toString

    override fun toString(): String {
        return "Labels(content=$content, structure=$structure, combined=$combined)"
    }

    // endregion
}
