/*
 * Singleton feed item whose equality is a type check and whose hash code is constant.
 */
package app.content.page

object Footer : FeedItem {
	override fun toString(): String {
		return "Footer"
	}

	override fun equals(other: Any?): Boolean = other is Footer

	override fun hashCode(): Int = -2030622920
}
