package playback2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Delays the flow by the specified duration if the given condition is true for each emitted value.
 *
 * @param T The type of values emitted by the flow
 * @param duration The duration to delay in milliseconds
 * @param predicate A predicate to determine whether to apply the delay
 * 
 * @return A flow that delays values based on the predicate
 */
fun <T> Flow<T>.delayByIf(
    duration: Long,
    predicate: (T) -> Boolean,
): Flow<T> {
    // The delay runs before the value is passed downstream, so it also holds back every later
    // value.
    return onEach { value ->
        if (predicate(value)) {
            delay(duration)
        }
    }
}
