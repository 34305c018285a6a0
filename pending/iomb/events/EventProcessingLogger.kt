/*
 * Filters and reports one event: test passes it only on a true flag, reporting any discard, and
 * accept reports it after processing.
 */
package iomb.events

import de.daltalix.lib.iomb.measurements.common.processor.StandardProcessedEvent
import de.daltalix.lib.iomb.measurements.iomb.processor.b_2
import app.state.I0_2
import app.state.M_2
import lm.c_2
import lm.e_2

/**
 * Drops events that are not enabled in the config and logs the processed events.
 */
class EventProcessingLogger(
    private val processor: b_2,
    private val event: I0_2
) : e_2, c_2 {
    override fun test(o: Any?): Boolean {
        // Throws on a null or non-Boolean argument rather than treating it as false.
        val isEnabled = o as Boolean
        if (!isEnabled) {
            M_2.a(arrayOf(processor.h), true).b("Discarding event, not enabled in config: %s", event)
        }
        return isEnabled
    }

    override fun accept(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        val processedEventObjects = o as List<StandardProcessedEvent>
        // Processed objects appear in the output only when this chain yields a non-null value.
        if (processor.g?.a() != null) {
            M_2.a(arrayOf(processor.h), true).e("Processed %s to %s", event, processor.j.value.i(processedEventObjects))
        } else {
            M_2.c(processor.h).f("Processed %s", event)
        }
    }
}
