/*
 * Logs at debug level that MultiIdentifier warmup has started whenever a subscription's Disposable
 * arrives.
 */
package app.measurement

import app.state.LogFactory
import app.disposable.Disposable
import io.reactivex.rxjava3.functions.Consumer

class WarmupLogger(val owner: EventProcessor) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        LogFactory.getLogger(owner.tag).debug("MultiIdentifier warmup...")
    }
}
