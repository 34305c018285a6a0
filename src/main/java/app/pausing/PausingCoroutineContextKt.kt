@file:JvmName("PausingCoroutineContextKt")

package app.pausing

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.first

/**
 * Suspends until the current coroutine's Pausable reads false; returns at once if there is none or
 * it already reads false.
 */
suspend fun awaitUnpausing() {
    coroutineContext[Pausable]?.pausedState?.first { !it }
}
