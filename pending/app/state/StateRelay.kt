/*
 * Seeds the holder with a new State under the subject lock and publishes it, and maps an
 * UpdateAction to a stream built from the subject.
 */
package app.state

import actions.ActionFunction
import java.util.UUID

internal class StateRelay(private val holder: ActionStateHolder) : lm.c_2<Any>, lm.d_2<UpdateAction, Any> {
    override fun accept(value: Any) {
        synchronized(holder.subject) {
            State(value, UUID.randomUUID()).also {
                holder.currentState = it
                holder.subject.d(it)
            }
        }
    }

    override fun apply_2(action: UpdateAction): Any =
        sm.o_2(sm.q_2(holder.subject, 4), ActionFunction(action, 16), 1)
}
