/*
 * Defines an authentication session: token and subscription access, refresh and expiry queries,
 * and a UserState stream. The functions in LoginExtensions narrow that stream into login and
 * subscription flows.
 */
package app.login

import app.account.SubscriptionToken
import app.account.UserState
import kotlinx.coroutines.flow.Flow

/**
 * Interface responsible for handling Authentication Session details
 */
interface AuthSession {

    fun tokenFlow(): Flow<String?>
    suspend fun getSubscriptionToken(refreshWhenNull: Boolean = false): SubscriptionToken?
    suspend fun refreshTokens(force: Boolean = false)
    fun hasActiveSubscription(): Boolean
    fun clearSession()
    fun isExpired(): Boolean
    fun isRefreshing(): Boolean
    /**
     * This is the single source that every derived flow in LoginExtensions collects from.
     */
    fun stateFlow(): Flow<UserState>

    data class Config(
        val pianoEndpoint: String,
        val pianoAid: String,
        val appPackageName: String,
    )

}
