/*
 * Reports a failure of the event cache stream under the processor's tag; any non-Throwable item
 * throws ClassCastException.
 */
package app.measurement

import advertising.ErrorReporter
import app.state.LogFactory
import io.reactivex.rxjava3.functions.Consumer

internal class EventCacheErrorLogger(private val processor: EventProcessor) : Consumer<Any> {
    override fun accept(t: Any) {
        ErrorReporter.report(
            LogFactory.forTag(processor.tag),
            t as Throwable,
            "eventCache.events() threw an exception!",
        )
    }
}
