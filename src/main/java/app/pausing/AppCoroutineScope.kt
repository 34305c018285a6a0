/*
 * Gives the app one coroutine scope whose SupervisorJob lets a failing child fail without
 * cancelling its siblings or the scope. Each launch helper starts a child on one dispatcher, which
 * overrides the scope's default. Every dispatcher defaults to the matching Dispatchers value and
 * can be passed in when the scope is built.
 */
package app.pausing

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AppCoroutineScope(
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val mainImmediateDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : CoroutineScope {
    fun launchDefault(block: suspend CoroutineScope.() -> Unit): Job = launch(defaultDispatcher, block = block)

    fun launchIo(block: suspend CoroutineScope.() -> Unit): Job = launch(ioDispatcher, block = block)

    fun launchMain(block: suspend CoroutineScope.() -> Unit): Job = launch(mainDispatcher, block = block)

    /**
     * Main.immediate runs the block at once, without dispatching, when the caller is already on
     * the main thread.
     */
    fun launchMainImmediate(block: suspend CoroutineScope.() -> Unit): Job =
        launch(mainImmediateDispatcher, block = block)
}
