/*
 * Singleton navigation target whose equality, hash and name are fixed, since only this one
 * instance exists.
 */
package app.navigation7

object FollowedTopicsNavigationTarget : NavigationTarget() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowedTopicsNavigationTarget) return false
        return true
    }
    override fun hashCode(): Int {
        // A constant hash is consistent with equals, which accepts only this object.
        return -734575102
    }
    override fun toString(): String {
        return "FollowedTopicsNavigationTarget"
    }
}
