/*
 * Chains the network monitor's connectivity updates through a fixed sequence of stream stages on
 * the given scheduler, using callbacks from ConnectivityCallbacks, and exposes the last stage
 * through observe. The chain is built once in init, so every observe call returns the same
 * pipeline instance.
 */
package app.state

import functions.IndexedFunction
import network.ConnectivityHolder
import app.measurement.PluginListener

internal class ConnectivityStatePipeline(scheduler: im.j_2, networkMonitor: ConnectivityHolder) : PluginListener {
    // Shared stream built from the network monitor's connectivity updates.
    val pipeline: sm.A_2

    init {
        val source = StreamUtils.wrap(sm.i_2(networkMonitor.connectivityUpdates, scheduler, 3))
        val mapped = sm.o_2(source, ConnectivityCallbacks.statusMapper, 1)
        val filtered = sm.i_2(mapped, ConnectivityCallbacks.statusFilter, 2)
        val distinct = sm.q_2(filtered, 0)
        val changes = sm.i_2(distinct, ConnectivityCallbacks.changeMapper, 1)
        // onNext is attached before the IndexedFunction stage, while onError is attached after it.
        val logged = sm.k_2(changes, ConnectivityCallbacks.onNext, nm.b_2.c, nm.b_2.b)
        val transformed = sm.i_2(logged, IndexedFunction(28), 0)
        val guarded = sm.k_2(transformed, nm.b_2.c, ConnectivityCallbacks.onError, nm.b_2.b)
        pipeline = sm.A_2(sm.x_2(guarded))
    }

    override fun observe(): im.e_2 = pipeline
}
