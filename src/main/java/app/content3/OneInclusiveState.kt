package app.content3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Represents the state of data together with an optional error and a loading flag.
 * This unified state supports both data-only [Maybe.Just<T>] and error-only [Maybe.Just<Throwable>]
 * states in a single data class.
 */
data class OneInclusiveState<out T>(
    val data: Maybe<T>,
    val error: Maybe<Throwable>,
    val isLoading: Boolean
) {
    /**
     * Transform the data if it exists, keeping the error and loading flag.
     */
    fun <R> map(transform: (T) -> R): OneInclusiveState<R> =
        OneInclusiveState(
            data = when (data) {
                is Maybe.Just -> Maybe.Just(transform(data.value))
                is Maybe.None -> Maybe.None
            },
            error = error,
            isLoading = isLoading
        )

    /**
     * Transform the data using a suspending transform creating a flow, keeping error and loading flag.
     * Works with any type of state (data, error, or both).
     * Each inner flow emission is mapped back to OneInclusiveState<R> preserving error and loading flag.
     */
    suspend fun <R> flatMap(transform: suspend (T) -> Flow<R>): Flow<OneInclusiveState<R>> {
        // Get the data flow or return a single state without data
        return when (data) {
            is Maybe.Just -> {
                // transform is called once, when flatMap runs, and each inner emission gets this
                // state's error and loading flag. If the inner flow emits nothing, the result
                // emits nothing, unlike the None branch, which always emits one state.
                transform(data.value)
                    .map { innerValue ->
                        OneInclusiveState(
                            data = Maybe.Just(innerValue),
                            error = error,  // Preserve error
                            isLoading = isLoading
                        )
                    }
            }
            is Maybe.None -> {
                // Return error-only or empty state
                flowOf(
                    OneInclusiveState(data = Maybe.None, error = error, isLoading = isLoading)
                )
            }
        }
    }

    /**
     * Returns null both when there is no data and when the data is Just(null) for a nullable T, so
     * null does not prove absence.
     */
    fun dataOrNull(): T? = (data as? Maybe.Just)?.value
    /**
     * Null means no error is held; it does not tell whether data is present.
     */
    fun errorOrNull(): Throwable? = (error as? Maybe.Just)?.value
}
