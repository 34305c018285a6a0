/*
 * Logs each new configuration and asks the processor to dispatch again; the configuration value
 * itself is never inspected.
 */
package app.measurement

import app.config.ConfigData
import app.state.LogFactory
import io.reactivex.rxjava3.functions.Consumer

internal class ConfigChangeListener(private val processor: EventProcessor) : Consumer<ConfigData> {
    override fun accept(t: ConfigData) {
        LogFactory
            .forTag(processor.tag)
            .i("Configuration changed, triggering dispatch.")
        processor.triggerDispatch()
    }
}
