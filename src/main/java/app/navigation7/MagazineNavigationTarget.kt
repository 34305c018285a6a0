/*
 * Singleton target returned by mapReference for "magazineReference". Its equals, hash and name are
 * fixed.
 */
package app.navigation7

object MagazineNavigationTarget : NavigationTarget() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MagazineNavigationTarget) return false
        return true
    }
    override fun hashCode(): Int {
        // A fixed value that agrees with equals accepting only itself.
        return 1916379906
    }
    override fun toString(): String {
        return "MagazineNavigationTarget"
    }
}
