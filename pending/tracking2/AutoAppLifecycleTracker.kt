/*
 * Builds a chain once, at construction, and exposes the result through getPublisher. The chain
 * starts from the events field and wraps it with two lambda holders bound to this tracker. It then
 * applies the scheduler and attaches TrackingEventConsumer's event logger, then its error logger.
 * lifecycleMonitor is what LifecycleMonitorTask adds to or removes from the lifecycle owner.
 */
package tracking2

import Dm.i_2
import androidx.lifecycle.t_2
import app.measurement.PluginListener
import callbacks.CallbackLambdas
import de.daltalix.lib.iomb.plugins.`AutoAppLifecycleTracker$lifecycleMonitor$1`
import handlers.HandlerLambdas
import im.e_2
import im.j_2
import sm.A_2
import sm.x_2

class AutoAppLifecycleTracker(
    scheduler: j_2,
    val lifecycleOwner: t_2
) : PluginListener {
    val events: Dm.k_2 = Dm.j_2(i_2()).j()
    private val publisher: A_2
    val lifecycleMonitor: `AutoAppLifecycleTracker$lifecycleMonitor$1`

    init {
        val scheduled: sm.t_2 = sm.i_2(sm.i_2(events, CallbackLambdas(this, 2), 1), HandlerLambdas(this, 22), 0)
            .f(scheduler)
        // Logs every emitted event, then every error.
        val withEventLog = sm.k_2(scheduled, TrackingEventConsumer.eventLogger, nm.b_2.c, nm.b_2.b)
        val withErrorLog = sm.k_2(withEventLog, nm.b_2.c, TrackingEventConsumer.errorLogger, nm.b_2.b)
        publisher = A_2(x_2(withErrorLog))
        // publisher is already assigned when the monitor receives this, so the monitor sees a
        // built tracker.
        lifecycleMonitor = `AutoAppLifecycleTracker$lifecycleMonitor$1`(this)
    }

    override fun getPublisher(): e_2 = publisher
}
