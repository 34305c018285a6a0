/*
 * Wraps a caller's flow builder around a replaying Boolean trigger, drops consecutive duplicate
 * states, and pushes each refresh(force) flag into the trigger.
 */
package app.content3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Implementation of the Refreshable interface.
 * Use create() to obtain an instance.
 */
internal class RefreshableImpl<T>(
    refreshOnSubscribe: Boolean,
    createFlow: (Flow<Boolean>) -> Flow<OneInclusiveState<T>>,
) : Refreshable<T> {
    /**
     * Replay of one hands every new collector the latest flag.
     */
    private val refreshTrigger = MutableSharedFlow<Boolean>(replay = 1)

    init {
        if (refreshOnSubscribe) {
            refreshTrigger.tryEmit(false)
        }
    }

    override val flow = createFlow(refreshTrigger).distinctUntilChanged()

    override fun refresh(force: Boolean) {
        refreshTrigger.tryEmit(force)
    }
}
