/*
 * Singleton navigation target whose equals accepts only itself, with a matching fixed hash and
 * name.
 */
package app.navigation7

object FontSizeNavigationTarget : NavigationTarget() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontSizeNavigationTarget) return false
        return true
    }
    override fun hashCode(): Int {
        // A constant is enough because no second instance can be equal.
        return 655777886
    }
    override fun toString(): String {
        return "FontSizeNavigationTarget"
    }
}
