/*
 * Holds the paused flag in a MutableStateFlow starting false, and setPaused overwrites it;
 * collectors are not notified when an equal value is set.
 */
package app.pausing

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow

class PausableElement : Pausable {
    override val pausedState = MutableStateFlow(false)

    override fun setPaused(paused: Boolean) {
        pausedState.value = paused
    }

    override val key: CoroutineContext.Key<Pausable>
        get() = Pausable.Key
}
