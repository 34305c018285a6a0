/*
 * A single consumer class serves three logging roles in the dispatch flow, selected by a kind
 * fixed at construction, so one instance always takes the same branch.
 */
package app.measurement

import advertising.ErrorReporter
import app.state.LogFactory
import app.disposable.Disposable
import io.reactivex.rxjava3.functions.Consumer

// kind 0 logs a dispatch attempt, 1 a failed config update, any other a failed UserConfig update.
internal class DispatchLogConsumer(
    private val kind: Int,
    private val processor: EventProcessor,
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                // The cast only checks that the item is a Disposable and throws ClassCastException
                // otherwise; the value is not used further.
                t as Disposable
                LogFactory.forTags(arrayOf(processor.tag), true).i("Attempting dispatch.")
            }
            1 -> {
                // Kind 1 and every other kind share the same reporting path and differ only in
                // message; both require a Throwable.
                ErrorReporter.report(
                    LogFactory.forTag(processor.tag),
                    t as Throwable,
                    "Config update failed.",
                )
            }
            else -> {
                ErrorReporter.report(
                    LogFactory.forTag(processor.tag),
                    t as Throwable,
                    "Failed to update UserConfig.",
                )
            }
        }
    }
}
