/*
 * Folds a flow of ApiState updates into running OneInclusiveState snapshots and pulls single
 * results out of flows.
 */
package app.content3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.runningFold

private infix fun <T : Any> OneInclusiveState<T>.mergeState(apiState: ApiState<T>): OneInclusiveState<T> {
    // Data survives later updates, while error reflects only the current update. For example,
    // Success(a), then Loading, then Failure(e) ends with data a, error e and not loading.
    return copy(
        data = if (apiState is Success<T>) Maybe.Just(apiState.data) else data,
        error = if (apiState is Failure) Maybe.Just(apiState.error) else Maybe.None,
        isLoading = apiState is LoadingState
    )
}

/**
 * drop(1) discards the empty seed that runningFold emits first, so each output matches one input.
 */
fun <T : Any> Flow<ApiState<T>>.aggregateToInclusiveState(): Flow<OneInclusiveState<T>> =
    runningFold(OneInclusiveState<T>(Maybe.None, Maybe.None, false)) { state, apiState ->
        state mergeState apiState
    }.drop(1)

/** The same, for callers that pass the flow as an argument. */
@JvmName("aggregateFlowToInclusiveState")
fun <T : Any> aggregateToInclusiveState(flow: Flow<ApiState<T>>): Flow<OneInclusiveState<T>> = flow.aggregateToInclusiveState()

/**
 * Skips non-result states and suspends until the first ApiResult arrives. If the flow ends without
 * one, first throws NoSuchElementException.
 */
suspend fun <T> Flow<ApiState<T>>.firstResult(): ApiResult<T> = this
    .filterIsInstance<ApiResult<T>>()
    .first()

fun <T> ApiResult<T>.valueOrNull(): T? = when (this) {
    is Success -> data
    is Failure -> null
}

/**
 * A failed Result becomes Failure carrying its exception, otherwise Success with the value.
 */
fun <T> Result<T>.toApiResult(): ApiResult<T> =
    exceptionOrNull()?.let(::Failure) ?: Success(getOrThrow())
