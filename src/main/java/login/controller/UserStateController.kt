/*
 * Contract exposing the current UserState as a StateFlow, with reset, token refresh and a nullable
 * subscription-token lookup.
 */
package login.controller

import app.account.SubscriptionToken
import app.account.UserState
import kotlinx.coroutines.flow.StateFlow

interface UserStateController {
    val stateFlow: StateFlow<UserState>
    fun reset()
    suspend fun refreshTokens(
        force: Boolean = false
    )
    suspend fun getSubscriptionToken(
        refreshWhenNull: Boolean
    ): SubscriptionToken?
}
