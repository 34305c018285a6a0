/*
 * Maps each IdentifiedState to an operator chain over the owner's source, wrapped by StackTraces
 * and applying an IndexedFunction built from that state.
 */
package app.measurement

import app.state.IdentifiedState
import app.state.StackTraces
import io.reactivex.rxjava3.functions.Function
import mapping.IndexedFunction
import operators.FunctionOperator

class EventWrapper(val owner: EventProcessor) : Function<IdentifiedState, Any> {
    override fun apply(id: IdentifiedState): Any {
        val config = StackTraces.wrap(owner.source.get())
        val mapped = FunctionOperator(config, IndexedFunction(id, 28), 1)
        return mapped
    }
}
