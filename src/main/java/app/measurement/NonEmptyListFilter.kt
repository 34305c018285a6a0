/*
 * Passes a list only if it is non-empty; empty lists are filtered out.
 */
package app.measurement

import io.reactivex.rxjava3.functions.Predicate

internal object NonEmptyListFilter : Predicate<List<*>> {
    override fun test(t: List<*>): Boolean = t.isNotEmpty()
}
