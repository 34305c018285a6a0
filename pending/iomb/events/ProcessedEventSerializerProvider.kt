/*
 * Builds, per call, an adapter for lists of processed events from the processor's configuration.
 */
package iomb.events

import Ea.P_2
import Ea.W_2
import Ea.r_2
import de.daltalix.lib.iomb.measurements.common.processor.StandardProcessedEvent
import de.daltalix.lib.iomb.measurements.iomb.processor.b_2

class ProcessedEventSerializerProvider(private val processor: b_2) : () -> r_2<List<StandardProcessedEvent>> {
    override fun invoke(): r_2<List<StandardProcessedEvent>> {
        // Prepare type adapter
        val moshi = processor.c.d()
        // List and element class together give the list type that the adapter returns.
        return P_2(moshi).b<List<StandardProcessedEvent>>(W_2.f(List::class.java, StandardProcessedEvent::class.java)).d("    ")
    }
}
