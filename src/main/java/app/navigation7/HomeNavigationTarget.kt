/*
 * Singleton navigation target returned by mapReference for "homepageReference". Its equals, hash
 * and name are fixed.
 */
package app.navigation7

object HomeNavigationTarget : NavigationTarget() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeNavigationTarget) return false
        return true
    }
    override fun hashCode(): Int {
        // A fixed value, consistent with identity-only equality.
        return 627417805
    }
    override fun toString(): String {
        return "HomeNavigationTarget"
    }
}
