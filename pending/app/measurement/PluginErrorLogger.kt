/*
 * Reports errors emitted by a plugin through ErrorReporter, using a tagged logger built from the
 * owner's tag with the flag true.
 */
package app.measurement

import advertising.ErrorReporter
import app.state.LogFactory
import io.reactivex.rxjava3.functions.Consumer

class PluginErrorLogger(val owner: EventProcessor) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val err = t
        ErrorReporter.report(
            LogFactory.getTagged(arrayOf(owner.tag), true),
            err,
            "Plugin emitted error.",
        )
    }
}
