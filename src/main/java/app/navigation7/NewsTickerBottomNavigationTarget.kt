/*
 * Singleton navigation target whose equals accepts only itself, so its hash and name can be
 * constants.
 */
package app.navigation7

object NewsTickerBottomNavigationTarget : NavigationTarget() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsTickerBottomNavigationTarget) return false
        return true
    }
    override fun hashCode(): Int {
        // A fixed value, consistent with equality that matches only this instance.
        return 1046655670
    }
    override fun toString(): String {
        return "NewsTickerBottomNavigationTarget"
    }
}
