package app.content3

import kotlinx.coroutines.flow.Flow

/**
 * Interface for reactive, refreshable data streams using OneInclusiveState<T>.
 * Provides a Flow<OneInclusiveState<T>> together with a refresh trigger.
 */
interface Refreshable<T> {
    /**
     * The reactive flow of OneInclusiveState<T>.
     * Collect this to get OneInclusiveState updates.
     */
    val flow: Flow<OneInclusiveState<T>>

    fun observe(): Flow<OneInclusiveState<T>> = flow

    /**
     * Trigger a refresh of the data.
     */
    fun refresh(force: Boolean = true)
}
