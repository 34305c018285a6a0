/*
 * Implements AuthSession by delegating to a user state controller, a login handler and a token
 * provider. The state and token flows are taken once at construction and handed out unchanged, and
 * token calls pass straight to the controller. An observer added to the owner's lifecycle on the
 * main dispatcher re-fetches the subscription token whenever the owner starts again after a stop.
 * Three methods check the controller's current login state. They either start a logout, register
 * or login flow through the handler, or log a debug message and return false.
 */
package login.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.account.LoginState
import app.account.SubscriptionToken
import app.account.UserState
import app.login.AuthSession
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import login.controller.UserStateController
import login.controller2.LoginHandler
import login.data.LoginTokenProvider

class LoginModuleImpl(
    private val userStateController: UserStateController,
    private val loginHandler: LoginHandler,
    private val loginTokenProvider: LoginTokenProvider,
    private val lifecycleOwner: LifecycleOwner,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : AuthSession {

    private val loginStateFlow: Flow<UserState>
    private val loginTokenFlow: Flow<String?>

    init {
        // Observe the owner's lifecycle to re-fetch the subscription token when it is started again.
        scope.launchMain { lifecycleOwner.lifecycle.addObserver(LoginLifecycleObserver()) }
        loginStateFlow = userStateController.stateFlow
        loginTokenFlow = loginTokenProvider.loginTokenFlow
    }

    inner class LoginLifecycleObserver : DefaultLifecycleObserver {
        /**
         * Set only by onStop, so the first onStart after creation fetches nothing; only a start
         * that follows a stop triggers the re-fetch.
         */
        private var wasStopped = false

        override fun onStart(owner: LifecycleOwner) {
            if (wasStopped) {
                wasStopped = false
                // Re-fetch the subscription token once the owner is started again after a stop.
                scope.launch { getSubscriptionToken() }
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            wasStopped = true
        }
    }

    override fun tokenFlow(): Flow<String?>
        = loginTokenFlow

    override fun stateFlow(): Flow<UserState>
        = loginStateFlow

    override suspend fun getSubscriptionToken(refreshWhenNull: Boolean): SubscriptionToken? =
        userStateController.getSubscriptionToken(refreshWhenNull)

    override suspend fun refreshTokens(force: Boolean) {
        userStateController.refreshTokens(force)
    }

    override fun hasActiveSubscription(): Boolean {
        // Reads the current state value at call time, not the flow; any state other than LoggedOut
        // starts logout and returns true.
        return if (userStateController.stateFlow.value.loginState != LoginState.LoggedOut) {
            loginHandler.startLogout()
            true
        } else {
            val stackTraceInfo =
                "${LoginModuleImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.getLogger().d("Current login state already logged out. Logout flow not started.", null, stackTraceInfo)
            false
        }
    }

    override fun clearSession() {
        userStateController.reset()
    }

    override fun isExpired(): Boolean {
        // Every state that is not a LoggedIn instance, LoggedOut included, starts registration,
        // and the handler's result becomes the return value.
        return if (userStateController.stateFlow.value.loginState !is LoginState.LoggedIn) {
            loginHandler.startRegister()
        } else {
            val stackTraceInfo =
                "${LoginModuleImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.getLogger().d("Current login state already logged in. Registration flow not started.", null, stackTraceInfo)
            false
        }
    }

    override fun isRefreshing(): Boolean {
        return if (userStateController.stateFlow.value.loginState !is LoginState.LoggedIn) {
            // Same check as isExpired, but starts the login flow and returns the handler's result.
            loginHandler.startLogin()
        } else {
            val stackTraceInfo =
                "${LoginModuleImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.getLogger().d("Current login state already logged in. Login flow not started.", null, stackTraceInfo)
            false
        }
    }
}
