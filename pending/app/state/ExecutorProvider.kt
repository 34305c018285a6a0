/*
 * Supplies an RxJava Scheduler backed by its own fixed pool of two threads, named after the
 * setup's measurement key when there is one.
 */
package app.state

import dagger.internal.Factory
import de.daltalix.lib.iomb.measurements.Measurement
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import javax.inject.Provider
import threading.NamedThreadFactory

internal class ExecutorProvider(
    moduleContext: ModuleContext,
    private val setupProvider: Provider<Measurement.Setup>,
) : Factory<Scheduler> {
    override fun get(): Scheduler {
        val setup = setupProvider.get() as Measurement.Setup
        val measurementKey = setup.measurementKey
        val service = if (measurementKey != null) {
            // Each get() call makes a new pool, so callers should hold on to the Scheduler rather
            // than fetch it repeatedly.
            Executors.newFixedThreadPool(2, NamedThreadFactory(measurementKey, 2))
        } else {
            Executors.newFixedThreadPool(2)
        }
        // Passing true makes the worker interruptible, so disposing a running task interrupts its
        // thread.
        return Schedulers.from(service, true)
    }
}
