/*
 * Supplies the coroutine dispatcher used by default, the shared Dispatchers.Default pool.
 */
package app.engine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

abstract class DispatcherProvider {
    companion object {
        fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
    }
}
