/*
 * Forwards any error raised while triggering a dispatch to ErrorReporter, logged under the owner's
 * tag with a fixed message.
 */
package app.measurement

import advertising.ErrorReporter
import app.state.LogFactory
import io.reactivex.rxjava3.functions.Consumer

class DispatchErrorLogger(val owner: EventProcessor) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val err = t
        ErrorReporter.report(
            LogFactory.getLogger(owner.tag),
            err,
            "Error during dispatch trigger!",
        )
    }
}
