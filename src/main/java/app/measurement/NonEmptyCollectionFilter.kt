/*
 * Lets a list through only when it contains at least one element.
 */
package app.measurement

import io.reactivex.rxjava3.functions.Predicate

internal object NonEmptyCollectionFilter : Predicate<List<*>> {
    override fun test(t: List<*>): Boolean = t.isNotEmpty()
}
