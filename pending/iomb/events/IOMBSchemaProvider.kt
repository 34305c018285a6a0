package iomb.events

import Ea.P_2
import Ea.r_2
import de.daltalix.lib.iomb.measurements.common.network.NetworkMonitor.NetworkTypeAdapter
import de.daltalix.lib.iomb.measurements.iomb.processor.IOMBSchema
import de.daltalix.lib.iomb.measurements.iomb.processor.b_2

/**
 * Creates the JSON adapter for [IOMBSchema] with the network type adapter registered.
 */
class IOMBSchemaProvider(private val processor: b_2) : () -> r_2<IOMBSchema> {
    /**
     * The network type adapter is registered on the builder before it is passed to P_2, so it
     * applies to the schema adapter.
     */
    override fun invoke(): r_2<IOMBSchema> =
        P_2(processor.c.d().apply {
            c(NetworkTypeAdapter())
        })
            .a(IOMBSchema::class.java)
}
