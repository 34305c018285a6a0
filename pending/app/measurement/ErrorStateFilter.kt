/*
 * Serves two roles in one class: as a Function it maps every ConfigUpdate to 1, and as a Predicate
 * it accepts only IllegalStateException and its subclasses.
 */
package app.measurement

import config.ConfigUpdate
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class ErrorStateFilter : Function<ConfigUpdate, Int>, Predicate<Throwable> {
    override fun apply(t: ConfigUpdate): Int = 1
    override fun test(err: Throwable): Boolean = err is IllegalStateException

    companion object {
        @JvmField
        val constantMapper = ErrorStateFilter()

        @JvmField
        val illegalStateFilter = ErrorStateFilter()
    }
}
