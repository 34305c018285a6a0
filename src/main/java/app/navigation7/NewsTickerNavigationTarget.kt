/*
 * Singleton target returned by mapReference for "newsTickerReference", with fixed equality, hash
 * and name.
 */
package app.navigation7

object NewsTickerNavigationTarget : NavigationTarget() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsTickerNavigationTarget) return false
        return true
    }
    override fun hashCode(): Int {
        // A constant hash agrees with equals, which accepts only this object.
        return -1485816085
    }
    override fun toString(): String {
        return "NewsTickerNavigationTarget"
    }
}
