/*
 * Maps each config and event pair to the list of items that processing produces for it, running
 * the work on processing's scheduler b. The returned Single never signals an error.
 */
package app.measurement

import app.config.ConfigData
import app.events.EventHooks
import app.pipeline.PipelineLambdas
import app.reporting.ProcessingReporter
import app.state.IdentifiedState
import app.tasks.BackgroundTask
import de.daltalix.lib.iomb.measurements.iomb.config.a_2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class ProcessingPipelineMapper(private val processor: EventProcessor) :
    Function<Pair<ConfigData, IdentifiedState>, Single<List<Any?>>> {
    /**
     * doOnSuccess comes after switchIfEmpty, so it also sees the empty fallback. doOnError comes
     * before onErrorReturnItem, so the reporter sees the real error before it is replaced.
     */
    override fun apply(t: Pair<ConfigData, IdentifiedState>): Single<List<Any?>> {
        val (configData, event) = t
        val processing = processor.processing
        // This cast runs before the Single is built, so a config that is not a_2 throws here and
        // is not turned into an empty list.
        val config = configData as a_2
        // Processes the event in the background; failures and skipped events yield an empty list.
        return Single.fromCallable(BackgroundTask(8, config, event))
            .subscribeOn(processing.b)
            .filter(EventHooks(processing, event))
            .filter(PipelineLambdas(11, processing, false, config))
            .map(de.daltalix.lib.iomb.measurements.iomb.processor.a_2(processing, event, config))
            .switchIfEmpty(Single.just(emptyList()))
            .doOnSuccess(EventHooks(processing, event))
            .doOnError(ProcessingReporter(processing, 1))
            .onErrorReturnItem(emptyList())
    }
}
