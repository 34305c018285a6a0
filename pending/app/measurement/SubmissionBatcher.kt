/*
 * Builds the completable for one dispatch round. It picks a batch size from the first-dispatch
 * flag and the config, then drains every event queued in the owner's dispatcher. It runs each
 * event through logging and finalizing callbacks, hands the events to BatchDispatch, and attaches
 * an EventDispatcher callback.
 */
package app.measurement

import app.events.EventDispatcher
import batching.BatchDispatch
import completables.CallbackCompletable
import completables.MappingCompletable
import completables.WrappedCompletable
import config.MeasurementConfig
import de.daltalix.lib.iomb.measurements.iomb.config.ConfigContainer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import operators.CallbackOperator
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue

class SubmissionBatcher(val owner: EventProcessor) : Function<Pair<Boolean, MeasurementConfig>, Any> {
    override fun apply(isFirstDispatchAndConfig: Pair<Boolean, MeasurementConfig>): Any {
        val (isFirstDispatch, config) = isFirstDispatchAndConfig
        val contextHelper = owner.contextHelper
        // A first dispatch always uses size 1. Otherwise, for example, a non-empty context name
        // with no maxBulkEventsAuditMode set falls back to batchSize.
        val dispatchSize = when {

            isFirstDispatch -> 1
            contextHelper == null -> {
                (config as ConfigContainer).data.configuration
                // Without a context helper the size is fixed at 50, and the configuration value
                // read above is discarded.
                50
            }
            // A non-empty context name selects audit mode, where the cache's audit bulk limit wins
            // whenever the cache and that limit are both present.
            !contextHelper.contextName.isNullOrEmpty() -> {
                val data = (config as ConfigContainer).data
                data.cache?.maxBulkEventsAuditMode
                    ?: data.batchSize
            }
            else -> (config as ConfigContainer).data.batchSize
        }

        // Drain everything that is currently queued for dispatch.
        val dispatcher = owner.eventDispatcher
        val pending = ArrayList<Any>()
        // Peeking before polling ends the loop on an empty queue, and items added during the drain
        // are picked up too.
        while (true) {
            // The dispatcher's target must be a ConcurrentLinkedQueue, or this cast throws
            // ClassCastException.
            val queue = dispatcher.target as ConcurrentLinkedQueue<*>
            if (queue.peek() == null) {
                break
            }
            pending.add(queue.poll()!!)
        }

        // Drained events pass three callbacks in order before BatchDispatch receives them with
        // dispatchSize and the first-dispatch flag.
        val logged = CallbackOperator(Observable.fromIterable(pending), DispatchLogConsumer(owner, 0), 1)
        val finalized = CallbackOperator(logged, DispatchFinalizer(owner, 0), 2)
        val processed = CallbackOperator(finalized, EventProcessingLogger(owner, 0), 0)
        val batched = MappingCompletable(0, processed, BatchDispatch(dispatchSize, isFirstDispatch, owner))
        val dispatch = WrappedCompletable(CallbackCompletable(batched, EventDispatcher(28, owner, config), 0))

        return dispatch
    }
}
