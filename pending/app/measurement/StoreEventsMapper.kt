/*
 * Writes a list of events to the processor's event cache in the background and then passes the
 * same list on.
 */
package app.measurement

import app.tasks.BackgroundTask
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class StoreEventsMapper(val processor: EventProcessor) :
    Function<List<Any?>, Single<List<Any?>>> {
    override fun apply(t: List<Any?>): Single<List<Any?>> {
        val events = t
        // If storing fails, an empty list is emitted instead of an error, so that batch is not
        // passed on downstream.
        return Completable.fromAction(BackgroundTask(5, processor.eventCache, events))
            .toSingleDefault(events)
            .onErrorReturnItem(emptyList())
    }
}
