/*
 * Builds the same kind of chain as AutoAppLifecycleTracker, but attaches only the clear-proof
 * error logger. Its monitor is built from the proofToken helper rather than from the tracker.
 * ClearProofMonitorTask attaches and detaches that monitor.
 */
package tracking2

import Dm.i_2
import androidx.lifecycle.t_2
import app.measurement.PluginListener
import app.state.ContextHelper
import de.daltalix.lib.iomb.plugins.`ClearProofToken$lifecycleMonitor$1`
import handlers.HandlerLambdas
import im.e_2
import im.j_2
import listeners.ListenerLambdas
import sm.A_2
import sm.x_2

class ClearProofTokenTracker(
    scheduler: j_2,
    val lifecycleOwner: t_2,
    proofToken: ContextHelper
) : PluginListener {
    private val publisher: A_2
    val lifecycleMonitor: `ClearProofToken$lifecycleMonitor$1`

    init {
        // events is local, so unlike AutoAppLifecycleTracker nothing outside the constructor can
        // reach the source.
        val events: Dm.k_2 = Dm.j_2(i_2()).j()
        val scheduled: sm.t_2 = sm.i_2(sm.i_2(events, ListenerLambdas(this, 7), 1), HandlerLambdas(this, 23), 0)
            .f(scheduler)
        // Logs errors only.
        val withErrorLog = sm.k_2(scheduled, nm.b_2.c, TrackingEventConsumer.clearProofErrorLogger, nm.b_2.b)
        publisher = A_2(x_2(withErrorLog))
        lifecycleMonitor = `ClearProofToken$lifecycleMonitor$1`(proofToken)
    }

    override fun getPublisher(): e_2 = publisher
}
