/*
 * Exposes connectivityFlow, which tm.f_2 builds from a StatusCallable source run on the core
 * scheduler together with DefaultValueFunction(29). lazyState is computed by MonitorFunction only
 * on first access.
 */
package app.state

import android.content.Context
import app.callables.StatusCallable
import app.defaults.DefaultValueFunction

internal class ConnectivityMonitor(private val context: Context, coreScheduler: im.j_2) {
    private val lazyState = lazy(MonitorFunction(this, 1))

    val connectivityFlow = tm.f_2(
            sm.M_2(StatusCallable(this, 6), 2).d(coreScheduler),
            DefaultValueFunction(29),
            null)
}
