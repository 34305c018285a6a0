/*
 * Returns the coroutine context element produced by calling Eo.a_2() each time.
 */
package logging

import kotlin.coroutines.CoroutineContext

internal fun createDefault(): CoroutineContext.Element {
    return Eo.a_2()
}
