/*
 * Provides a typed six-flow combine and a stateIn variant that pauses rather than stops.
 * stateInWithScope adds a PausingCoroutineContext to the scope, and its SharingStarted reads the
 * Pausable element from that context to pause once subscribers are gone and unpause when one
 * returns.
 */
package app.extensions

import app.pausing.Pausable
import app.pausing.PausingCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.plus
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

/**
 * Grace period before pausing: 5 seconds, which is 5000 ms.
 */
val timeoutMillis = TimeUnit.SECONDS.toMillis(5)

/**
 * The casts hold because combine passes the latest values in argument order, with args[0] from
 * flow1 through args[5] from flow6.
 */
fun <T1, T2, T3, T4, T5, T6, R> combineSix(
    flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>,
    flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R
): Flow<R> = combine(flow1, flow2, flow3, flow4, flow5, flow6) { args: Array<*> ->
    transform(args[0] as T1, args[1] as T2, args[2] as T3, args[3] as T4, args[4] as T5, args[5] as T6)
}

fun <T> Flow<T>.stateInWithScope(scope: CoroutineScope, initialValue: T): StateFlow<T> =
    stateIn(
        scope + PausingCoroutineContext(),
        SharingStarted { subscriptionCount -> suspendingSharingStarted(subscriptionCount) },
        initialValue
    )

// Starts sharing while there are subscribers; once there are none, waits timeoutMillis and pauses the context.
@OptIn(ExperimentalCoroutinesApi::class)
private fun suspendingSharingStarted(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> =
    subscriptionCount.transformLatest { count ->
        if (count <= 0) {
            // transformLatest cancels this delay when the count rises again, so a resubscribe
            // within 5 s never pauses.
            delay(timeoutMillis)
            coroutineContext[Pausable]
                ?.setPaused(true)
                ?: error("CoroutinePausing was not configured in this CoroutineContext")
        } else {
            // START is the only command ever emitted, and distinctUntilChanged lets just the first
            // one through, so the upstream is never stopped, only paused.
            emit(SharingCommand.START)
            coroutineContext[Pausable]?.setPaused(false)
        }
    }.distinctUntilChanged()

fun <T> Flow<T>.toUnit(): Flow<Unit> = map { }
