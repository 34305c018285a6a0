/*
 * Wraps API result flows in a retry strategy whose handler reacts to 401 Unauthorized errors. Both
 * wrappers log each 401 with its attempt count and return true, allowing a retry, only when
 * retryCount is 0, after renewing credentials. On any later 401, wrapResults ends a still-active
 * session and shows the invalid-token dialog, while wrapResultsLatest only stops retrying.
 * Collaborators are resolved by Koin injection.
 */
package login

import app.content3.ApiState
import app.content3.LoginStatus
import app.content3.addRetryStrategy
import app.login.AuthSession
import app.login.ErrorDialogHandler
import app.login.SubscriptionRepository
import app.logging.LoggerProvider
import kotlinx.coroutines.flow.Flow
import login.controller2.LoginStateController
import login.data.LoginTokenProvider
import org.koin.core.component.inject

class RetryStrategyImpl : SubscriptionRepository {
    private val loginModule: AuthSession by inject()
    private val tokenStore: LoginTokenProvider by inject()
    private val sessionStore: LoginStateController by inject()
    private val config: ErrorDialogHandler by inject()

    override fun <T> Flow<ApiState<T>>.wrapResults(): Flow<ApiState<T>> = addRetryStrategy(
        errorCode401Handler = { exception, retryCount ->
            LoggerProvider.getLogger().d("401 Unauthorized (attempt=$retryCount) - ${exception.errorBody}", null,
                tag = listOf(Flow::class.simpleName, Throwable().stackTrace.getOrNull(0)?.methodName).joinToString("."))
            if (retryCount == 0L) {
                // The token is requested with true before the single retry, so the repeated call
                // runs after a renewed token lookup.
                tokenStore.getLoginToken(true)
                true // retry once
            } else {
                if (sessionStore.isLoggedIn()) {
                    // Clearing only while logged in means a further 401 after the session has
                    // ended does not show the dialog again.
                    sessionStore.clearSession()
                    config.showErrorDialog(LoginStatus.InvalidLoginToken)
                }
                false // stop retrying
            }
        })

    override fun <T> Flow<ApiState<T>>.wrapResultsLatest(): Flow<ApiState<T>> =  addRetryStrategy(
        errorCode401Handler = { exception, retryCount ->
            LoggerProvider.getLogger().d("401 Unauthorized (attempt=$retryCount) - ${exception.errorBody}", null,
                tag = listOf(Flow::class.simpleName, Throwable().stackTrace.getOrNull(0)?.methodName).joinToString("."))
            if(retryCount == 0L) {
                // Here the refresh goes through the session with force = true, and a repeated 401
                // neither clears the session nor shows a dialog.
                loginModule.refreshTokens(force = true)
                true // retry once
            } else {
                false // stop retrying
            }
        })
}
