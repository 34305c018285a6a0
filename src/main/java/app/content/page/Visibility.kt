/*
 * Closed set of two visibility states: the Hidden singleton, or Visible tied to an owner id.
 */
package app.content.page

sealed interface Visibility {
	object Hidden : Visibility {
		override fun toString(): String {
			return "Hidden"
		}

		override fun equals(other: Any?): Boolean = other is Hidden

		override fun hashCode(): Int = -1432367480
	}

	class Visible(val ownerId: Int) : Visibility {
		override fun toString(): String {
			return "Visible(ownerId=$ownerId)"
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Visible) return false

			if (ownerId != other.ownerId) return false

			return true
		}

		/**
		 * An Int's hash is the value itself, so Visible(7) hashes to 7.
		 */
		override fun hashCode(): Int {
			return ownerId.hashCode()
		}
	}
}
