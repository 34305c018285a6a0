package login.controller2

import app.account.LoginState
import auth.AuthToken
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the login state. loginState starts at whatever the implementation seeds it with.
 */
interface LoginStateController {
    val loginState: StateFlow<LoginState>
    fun isLoggedIn(): Boolean
    fun updateLoginState()
    suspend fun handleLoginResult(authToken: AuthToken?)
    suspend fun logout()
    fun clearSession()
}
