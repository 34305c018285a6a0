package app.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Shares while there are subscribers and stops the upstream timeoutMillis (5 s) after the last one
 * leaves.
 */
fun SharingStarted.Companion.defaultWhileSubscribed(): SharingStarted = WhileSubscribed(timeoutMillis)

fun <T> Flow<T>.stateInWhileSubscribed(scope: CoroutineScope, initialValue: T): StateFlow<T> =
    stateIn(scope, SharingStarted.defaultWhileSubscribed(), initialValue)
