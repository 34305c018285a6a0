/*
 * Builds the plugin output stream for a given MeasurementConfig. It merges the runner provider's
 * source for that config with a source from a ConfigCallable over the runner's factory, then moves
 * emissions onto the runner's scheduler. Next it maps, transforms with a ConfigHandler and
 * attaches a callback, all bound to the runner, then wraps the result with the owner's scheduler.
 */
package app.measurement

import callables.ConfigCallable
import callbacks.IndexedCallback
import combining.SourceCombiner
import config.MeasurementConfig
import handlers.ConfigHandler
import io.reactivex.rxjava3.functions.Function
import mapping.IndexedFunction
import operators.CallbackOperator
import operators.FunctionOperator
import operators.SchedulerOperator
import operators.TransformOperator
import sources.SourceOperator
import java.util.Objects

class PluginStreamFactory(val owner: EventProcessor) : Function<MeasurementConfig, Any> {
    override fun apply(t: MeasurementConfig): Any {
        val config = t
        val runner = owner.pluginRunner
        val combined = SourceCombiner.INSTANCE.combine(
            runner.provider.create(config),
            SourceOperator(ConfigCallable(7, config, runner.factory), 2),
        ).observeOn(runner.scheduler)
        val mapped = FunctionOperator(combined, IndexedFunction(runner, 27), 1)
        val transformed = TransformOperator(mapped, ConfigHandler(7, runner, config), null)
        val observed = CallbackOperator(transformed, IndexedCallback(runner, 20), 2)
        val scheduler = owner.scheduler
        // A null owner scheduler throws NullPointerException here with this message, while the
        // chain is built.
        Objects.requireNonNull(scheduler, "scheduler is null")
        return SchedulerOperator(observed, scheduler, 0)
    }
}
