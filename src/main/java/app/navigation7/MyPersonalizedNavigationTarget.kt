/*
 * Singleton navigation target whose equality, hash code and string form are fixed for its single
 * instance.
 */
package app.navigation7

object MyPersonalizedNavigationTarget : NavigationTarget() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyPersonalizedNavigationTarget) return false
        return true
    }
    override fun hashCode(): Int {
        // A constant is consistent because no other object equals this one.
        return 299365450
    }
    override fun toString(): String {
        return "MyPersonalizedNavigationTarget"
    }
}
