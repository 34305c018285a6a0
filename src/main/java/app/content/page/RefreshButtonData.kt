/*
 * Value holder for a button name and an optional owner id, equal only when both match.
 */
package app.content.page

class RefreshButtonData(
	val buttonName: String,
	val ownerId: Int?
) {
	override fun toString(): String {
		return "RefreshButtonData(buttonName=$buttonName, ownerId=$ownerId)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is RefreshButtonData) return false

		if (buttonName != other.buttonName) return false
		if (ownerId != other.ownerId) return false

		return true
	}

	/**
	 * A null ownerId adds 0, so RefreshButtonData("x", null) hashes to 31 * 120 = 3720.
	 */
	override fun hashCode(): Int {
		var result = buttonName.hashCode()
		result = 31 * result + (ownerId?.hashCode() ?: 0)
		return result
	}
}
