/*
 * Keeps the login state in a StateFlow and in step with the stored token and the Piano ID account.
 * A login result fetches the user profile, saves the token, and publishes the state with tracking.
 * Logout signs out with the stored token and then clears the session. updateLoginState refreshes
 * the state from the stored token without tracking. Profile lookups and sign-out use Piano ID
 * callbacks, and the profile lookup is wrapped into a suspend call.
 */
package login.controller2

import analytics.event.BooleanProperty
import analytics.event.LoginEvent
import analytics.event.LogoutEvent
import app.account.LoginState
import app.content3.LoginStatus
import app.extensions.logNetworkError
import app.login.ErrorDialogHandler
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.tracking4.TrackingManager
import io.piano.android.id.models.PianoIdToken
import io.piano.android.id.PianoIdException
import io.piano.android.id.PianoId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import login.data.LoginTokenProvider

class LoginStateControllerImpl(
    private val loginTokenProvider: LoginTokenProvider,
    private val loginErrorDialogHandler: ErrorDialogHandler,
    private val trackingModule: TrackingManager,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : LoginStateController, org.koin.core.component.KoinComponent {
    /**
     * Starts as Initial until updateLoginState, a login result or a cleared session replaces it.
     */
    private val mutableLoginState: MutableStateFlow<LoginState> = MutableStateFlow(LoginState.Initial)

    override val loginState: StateFlow<LoginState> = mutableLoginState

    override fun isLoggedIn(): Boolean = mutableLoginState.value is LoginState.LoggedIn

    /**
     * Suspends until getUserInfo calls back. A failure or a missing profile resumes with LoggedOut
     * instead of throwing, and the error is logged after resuming.
     */
    private suspend fun fetchUserProfile(loginToken: String): LoginState =
        suspendCoroutine { continuation ->
            PianoId.getClient().getUserInfo(loginToken, null) { result ->
                continuation.resume(
                    result.getOrNull()?.let {
                        LoginState.LoggedIn(
                            username = it.formatDisplayName(),
                            firstName = it.firstName,
                            lastName = it.lastName,
                            uid = it.uid,
                            email = it.email,
                        )
                    } ?: LoginState.LoggedOut,
                )

                if (result.isFailure) {
                    (result.exceptionOrNull() ?: PianoIdException("User info request failed")).logNetworkError(
                        "Error while getting PianoID user info",
                    )
                }
            }
        }

    /**
     * Example: firstName Ana and lastName Ruiz give "Ana Ruiz"; a null or empty firstName falls
     * back to the email, which may itself be null.
     */
    private fun io.piano.android.id.models.PianoUserProfile.formatDisplayName(): String? =
        if (!firstName.isNullOrEmpty()) {
            "${firstName} ${lastName}"
        } else {
            email
        }

    override suspend fun handleLoginResult(authToken: PianoIdToken?) {
        // A missing token is treated as a failed login: the dialog is shown, and both the state
        // and the stored token stay unchanged.
        if (authToken == null) {
            loginErrorDialogHandler.showErrorDialog(LoginStatus.LoginError)
            return
        }

        val loginState = fetchUserProfile(authToken.accessToken)
        val tag = "${LoginStateControllerImpl::class.simpleName}." +
            "${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.getLogger().info("Login successful $loginState", null, tag)

        // The token is saved whatever the profile lookup returned, and before the state is
        // published.
        loginTokenProvider.saveLoginToken(authToken)

        publishLoginState(loginState)
    }

    override suspend fun logout() {
        // Uses the currently stored token; with none, no sign-out request is made and the session
        // is not cleared.
        loginTokenProvider.loginTokenFlow.first()?.let {
            PianoId.getClient().signOut(it, this::handleLogoutResult)
        }
    }

    override fun clearSession() {
        loginTokenProvider.saveLoginToken(null)
        publishLoginState(LoginState.LoggedOut)
    }

    /**
     * Sets the state directly, so a refresh never sends login or logout tracking.
     */
    override fun updateLoginState() {
        scope.launch {
            val token = loginTokenProvider.getLoginToken(force = false)
            if (token == null) {
                mutableLoginState.value = LoginState.LoggedOut
            } else {
                val loginState = fetchUserProfile(token)

                mutableLoginState.value = loginState
            }
        }
    }

    private fun publishLoginState(loginState: LoginState) {
        mutableLoginState.value = loginState

        // Only LoggedOut and LoggedIn are tracked; any other state, such as Initial, is published
        // without tracking.
        val (isLoggedIn, event) = when (loginState) {
            LoginState.LoggedOut -> false to LogoutEvent()
            is LoginState.LoggedIn -> true to LoginEvent()
            else -> return
        }

        with(trackingModule) {
            trackUserProperty(BooleanProperty(isLoggedIn))
            trackEvent(event)
        }
    }

    /**
     * A failed sign-out is only logged, and the session is cleared in both cases.
     */
    private fun handleLogoutResult(result: Result<Unit>) {
        if (result.isFailure) {
            val exception = result.exceptionOrNull() ?: PianoIdException("Logout request failed")
            val tag = "${LoginStateControllerImpl::class.simpleName}." +
                "${Throwable().stackTrace.getOrNull(0)?.methodName}"

            LoggerProvider.getLogger().error("Error while logging out", exception, tag)
        }

        clearSession()
    }
}
