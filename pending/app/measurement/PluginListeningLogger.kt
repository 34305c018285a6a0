/*
 * Logs at debug level, when a subscription's Disposable arrives, the plugin this instance was
 * created for.
 */
package app.measurement

import app.state.LogFactory
import app.disposable.Disposable
import io.reactivex.rxjava3.functions.Consumer

class PluginListeningLogger(val owner: EventProcessor, val plugin: PluginListener) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        LogFactory.getLogger(owner.tag).debug("Listening to plugin %s", plugin)
    }
}
