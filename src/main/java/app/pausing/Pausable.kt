/*
 * Defines a coroutine context element exposing a paused flag, found through its companion Key.
 */
package app.pausing

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow

interface Pausable : CoroutineContext.Element {
    val pausedState: StateFlow<Boolean>

    fun setPaused(paused: Boolean)

    companion object Key : CoroutineContext.Key<Pausable>
}
