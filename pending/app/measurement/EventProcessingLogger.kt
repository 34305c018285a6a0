/*
 * Either logs a draining or dispatching failure and counts it on the processor, or logs a new
 * UserConfig, depending on the kind fixed at construction.
 */
package app.measurement

import app.config.ConfigData
import app.state.ErrorCounter
import app.state.LogFactory
import io.reactivex.rxjava3.functions.Consumer

// kind 0 logs draining errors, 1 dispatching errors, any other the updated UserConfig.
internal class EventProcessingLogger(
    private val kind: Int,
    private val processor: EventProcessor,
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val error = t as Throwable
                // The processor serves as the ErrorCounter, so draining and dispatching errors add
                // to one shared count that this class only increments. For example, a drain error
                // followed by a dispatch error raises the count by two.
                val counter: ErrorCounter = processor
                counter.count++
                LogFactory.forTags(arrayOf(counter.tag), true)
                    .d(error, "Error while draining events (errorCount=%d).", counter.count)
            }
            1 -> {
                val error = t as Throwable
                val counter: ErrorCounter = processor
                // The increment happens before logging, so the logged errorCount already includes
                // this error.
                counter.count++
                LogFactory.forTag(counter.tag).d(
                    error,
                    "Error while dispatching (errorCount=%d).",
                    counter.count,
                )
            }
            else -> (t as ConfigData).let {
                LogFactory.forTag(processor.tag).e("UserConfig updated to: %s", it)
            }
        }
    }
}
