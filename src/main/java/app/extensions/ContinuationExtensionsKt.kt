/*
 * Resumes a cancellable continuation with a value only while it is still active.
 */
package app.extensions

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
    if (isActive) resume(value)
}
