/*
 * Contract for holding and changing login state: reading it, refreshing it from a stored token,
 * applying a login result, logging out and clearing the session.
 */
package login.controller2

import app.account.LoginState
import io.piano.android.id.models.PianoIdToken
import kotlinx.coroutines.flow.StateFlow

interface LoginStateController {
    val loginState: StateFlow<LoginState>
    fun isLoggedIn(): Boolean
    fun updateLoginState()
    suspend fun handleLoginResult(authToken: PianoIdToken?)
    suspend fun logout()
    fun clearSession()
}
