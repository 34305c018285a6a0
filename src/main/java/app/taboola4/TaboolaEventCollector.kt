/*
 * Adapts a plain callback into a flow collector, forwarding every emitted event info to it
 * unchanged.
 */
package app.taboola4

import app.navigation7.EventInfo
import kotlinx.coroutines.flow.FlowCollector

internal class TaboolaEventCollector(
    private val handleEvent: (EventInfo) -> Unit
) : FlowCollector<EventInfo> {

    override suspend fun emit(value: EventInfo) {
        handleEvent(value)
    }
}
