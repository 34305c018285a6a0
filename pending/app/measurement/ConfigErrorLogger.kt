/*
 * Reports each failed config update through ErrorReporter, using a logger picked by the owner's
 * tag.
 */
package app.measurement

import advertising.ErrorReporter
import app.state.LogFactory
import io.reactivex.rxjava3.functions.Consumer

class ConfigErrorLogger(val owner: EventProcessor) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val err = t
        ErrorReporter.report(LogFactory.getLogger(owner.tag), err, "Config update failed.")
    }
}
