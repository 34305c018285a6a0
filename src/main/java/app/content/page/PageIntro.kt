/*
 * Content item holding an optional title, description and pop-over, compared by value across all
 * three.
 */
package app.content.page

import app.content3.ContentItem

class PageIntro(
	val title: String?,
	val description: String?,
	val popOver: PopOver?
) : ContentItem {
	override fun toString(): String {
		return "PageIntro(title=$title, description=$description, popOver=$popOver)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PageIntro) return false

		if (title != other.title) return false
		if (description != other.description) return false
		if (popOver != other.popOver) return false

		return true
	}

	/**
	 * Null fields contribute 0, so a PageIntro with all three fields null hashes to 0. A present
	 * popOver contributes PopOver.hashCode.
	 */
	override fun hashCode(): Int {
		var result = title?.hashCode() ?: 0
		result = 31 * result + (description?.hashCode() ?: 0)
		result = 31 * result + (popOver?.hashCode() ?: 0)
		return result
	}
}
