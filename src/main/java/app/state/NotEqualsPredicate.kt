/*
 * Two-argument function that returns true when its arguments differ by equals(), so equal values,
 * including the same instance, give false.
 */
package app.state

internal object NotEqualsPredicate : (Any, Any) -> Boolean {
    override fun invoke(it1: Any, it2: Any): Boolean {
        return it1 != it2
    }
}
