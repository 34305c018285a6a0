/*
 * Unwraps nested CancellationExceptions to the first other cause; if the chain ends or loops
 * first, the receiver is returned.
 */
package app.network

import java.util.concurrent.CancellationException

internal fun Throwable.unwrapCancellation(): Throwable {
    var cause: Throwable? = this
    while (cause is CancellationException) {
        val nextCause = cause.cause ?: return this
        if (cause == nextCause) return this
        cause = nextCause
    }
    return cause ?: this
}
