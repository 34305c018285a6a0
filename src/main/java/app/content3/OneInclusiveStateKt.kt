/*
 * Helpers that read a OneInclusiveState stream for its first settled state or its data values.
 */
@file:JvmName("OneInclusiveStateKt")

package app.content3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Skips loading states; first() throws NoSuchElementException if the flow ends before one arrives.
 */
suspend fun <T> Flow<OneInclusiveState<T>>.firstResult() = filter { it.isLoading.not() }.first()

fun <T>Flow<OneInclusiveState<T>>.successData(): Flow<T> =
    map { it.data }
        .filterIsInstance<Maybe.Just<T>>()
        .map { it.value }
