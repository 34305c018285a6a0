/*
 * Maps a dispatch trigger pair to an operator chain over the owner's source, wrapped by
 * StackTraces, applying a FlagFunction built from the pair's first flag; the second element is
 * ignored.
 */
package app.measurement

import app.state.StackTraces
import flags.FlagFunction
import io.reactivex.rxjava3.functions.Function
import operators.FunctionOperator

class DispatchTrigger(val owner: EventProcessor) : Function<Pair<Boolean, *>, Any> {
    override fun apply(isFirstDispatch: Pair<Boolean, *>): Any {
        val (isFirst, _) = isFirstDispatch
        val config = StackTraces.wrap(owner.source.get())
        val mapped = FunctionOperator(config, FlagFunction(isFirst, 10), 1)
        return mapped
    }
}
