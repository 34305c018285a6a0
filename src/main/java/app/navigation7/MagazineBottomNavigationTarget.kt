/*
 * Singleton navigation target with fixed equality, hash and name, since only one instance exists.
 */
package app.navigation7

object MagazineBottomNavigationTarget : NavigationTarget() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MagazineBottomNavigationTarget) return false
        return true
    }
    override fun hashCode(): Int {
        // A constant hash suffices because equals matches this object alone.
        return -1103074931
    }
    override fun toString(): String {
        return "MagazineBottomNavigationTarget"
    }
}
