/*
 * Builds a coroutine context holding one PausableElement, created lazily and kept for this
 * context's lifetime. Only the Pausable key finds it.
 */
package app.pausing

import kotlin.coroutines.CoroutineContext

class PausingCoroutineContext : CoroutineContext {
    /**
     * The element is created on the first get or fold, and every later call sees the same
     * instance.
     */
    private val lazyElement = lazy { PausableElement() }
    private val element: PausableElement
        get() = lazyElement.value

    /**
     * For Pausable this gives the element's own minusKey result, an empty context; for any other
     * key it returns this unchanged.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = get(key)?.minusKey(key) ?: this

    override fun <R> fold(
        initial: R,
        operation: (R, CoroutineContext.Element) -> R,
    ): R = operation(initial, element)

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        @Suppress("UNCHECKED_CAST")
        return if (key == Pausable) element as E else null
    }

    override fun toString() = "PausingCoroutineContext"
}
