/*
 * Declares wrapping extensions for ApiState flows, in plain and latest variants, on a Koin
 * component.
 */
package app.login

import app.content3.ApiState
import kotlinx.coroutines.flow.Flow

interface SubscriptionRepository : org.koin.core.component.KoinComponent {

    fun <T> Flow<ApiState<T>>.wrapResults(): Flow<ApiState<T>>
    fun <T> Flow<ApiState<T>>.wrapResultsLatest(): Flow<ApiState<T>>
}
