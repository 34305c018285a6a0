/*
 * Applies stream values to an ActionStateHolder: a throwable becomes an error on its subject, and
 * an UpdateAction produces a new published state.
 */
package app.state

internal class StateReducer(
    private val holder: ActionStateHolder,
    private val mode: Int,
) : lm.c_2<Any> {
    override fun accept(value: Any) {
        when (mode) {
            0 -> {
                val error = value as Throwable
                holder.subject.onError(error)
            }
            else -> {
                val action = value as UpdateAction
                // Holding the subject's lock keeps the read, replacement and publish of
                // currentState together; currentState must already be set, or !! throws.
                synchronized(holder.subject) {
                    val old = holder.currentState!!
                    val new = action.modify(old.data)
                    // Keep the old dataId if the action returns null.
                    val newState = if (new != null) {
                        State(new, action.id)
                    } else {
                        State(old.data, old.dataId, action.id)
                    }
                    holder.currentState = newState
                    holder.subject.d(newState)
                }
            }
        }
    }
}
