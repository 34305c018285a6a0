/*
 * Feed item carrying an optional title, title reference and tracking, plus a first-in-list flag,
 * with value equality over all four fields.
 */
package app.content.page

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.content3.Tracking

class Header(
	val title: String?,
	val titleReference: ContentReference?,
	val tracking: Tracking?,
	val isFirstElementInList: Boolean
) : FeedItem {
	override fun toString(): String {
		return "Header(title=$title, titleReference=$titleReference, tracking=$tracking, isFirstElementInList=$isFirstElementInList)" 
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Header) return false

		if (title != other.title) return false
		if (titleReference != other.titleReference) return false
		if (tracking != other.tracking) return false
		if (isFirstElementInList != other.isFirstElementInList) return false
		return true
	}

	/**
	 * Null fields add 0, and each step multiplies the running result by 31. With every nullable
	 * field null and the flag false, the result is 31*0+1237 = 1237, because false hashes to 1237
	 * on the JVM.
	 */
	override fun hashCode(): Int {
		var result = title?.hashCode() ?: 0
		result = 31 * result + (titleReference?.hashCode() ?: 0)
		result = 31 * result + (tracking?.hashCode() ?: 0)
		result = 31 * result + isFirstElementInList.hashCode()
		return result
	}
}
