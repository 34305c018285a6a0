package app.content3

import kotlinx.coroutines.flow.Flow

/**
 * Creates a [Refreshable] instance - a reactive data holder with refresh capability.
 *
 * The refresh trigger replays its latest value to new collectors; `refresh()` emits
 * into it with the given force flag.
 *
 * @param refreshOnSubscribe If true, an initial non-forced refresh is queued (default: true)
 * @param createFlow Function that takes a refresh trigger Flow and returns a Flow of OneInclusiveState<T>
 */
fun <T> create(
    refreshOnSubscribe: Boolean = true,
    createFlow: (Flow<Boolean>) -> Flow<OneInclusiveState<T>>
): Refreshable<T> {
    return RefreshableImpl(refreshOnSubscribe, createFlow)
}

/**
 * Returns a [Refreshable] whose flow is [transform] applied to this flow;
 * refreshes are forwarded to this instance.
 */
fun <T, R> Refreshable<T>.transformRefreshable(transform: (Flow<OneInclusiveState<T>>) -> Flow<OneInclusiveState<R>>): Refreshable<R> =
    object : Refreshable<R> {
        // transform runs once, here. The source is collected each time the returned flow is
        // collected.
        override val flow: Flow<OneInclusiveState<R>> = transform(this@transformRefreshable.flow)
        // The wrapper has no trigger of its own. Refreshing it refreshes the source and every
        // other flow built on it.
        override fun refresh(force: Boolean) = this@transformRefreshable.refresh(force)
    }

/**
 * The same two calls, for callers that reach them through RefreshableStates.
 */
object RefreshableStates {
    fun <T> create(
        refreshOnSubscribe: Boolean = true,
        createFlow: (Flow<Boolean>) -> Flow<OneInclusiveState<T>>
    ): Refreshable<T> = app.content3.create(refreshOnSubscribe, createFlow)

    fun <T, R> transformRefreshable(
        refreshable: Refreshable<T>,
        transform: (Flow<OneInclusiveState<T>>) -> Flow<OneInclusiveState<R>>
    ): Refreshable<R> = refreshable.transformRefreshable(transform)
}
