/*
 * Pair of non-null headline and body text, compared by value.
 */
package app.content.page

class PopOver(
	val headline: String,
	val text: String,
) {
	override fun toString(): String {
		return "PopOver(headline=$headline, text=$text)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PopOver) return false

		if (headline != other.headline) return false
		if (text != other.text) return false

		return true
	}

	/**
	 * Multiplies the headline hash by 31 and adds the text hash. Neither field can be null, so no
	 * zero fallback is needed.
	 */
	override fun hashCode(): Int {
		var result = headline.hashCode()
		result = 31 * result + text.hashCode()
		return result
	}
}
