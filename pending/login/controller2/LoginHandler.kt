package login.controller2

import activityresult.ResultLauncher
import app.lifecycle.ActivityTracker
import app.login.AuthSession
import app.pausing.AppCoroutineScope
import io.piano.android.id.b_2
import io.piano.android.id.d_2
import kotlinx.coroutines.launch

class LoginHandler(
    private val activeActivityProvider: ActivityTracker,
    loginConfig: AuthSession.AuthConfig,
    private val loginStateController: LoginStateController,
    private val authorizationCallback: AuthorizationCallback,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) {
    /**
     * This is null when the tracked activity is not a ResultCallerActivity or has already been
     * destroyed.
     */
    private val activeDialog: ResultLauncher<d_2.b_2>?
        get() = authorizationCallback.activeDialogs[activeActivityProvider.activity]

    // handle PianoIdCallback
    init {
        // The shared result handler is set here, before the login state is refreshed.
        b_2
            .e(
                loginConfig.pianoEndpoint,
                loginConfig.pianoAid,
            ).u(authorizationCallback.pianoAuthResultHandler)

        loginStateController.updateLoginState()
    }

    private fun openWidget(widget: String): Boolean {
        // With no launcher for the current activity, nothing opens and the caller gets false.
        val dialog = activeDialog ?: return false

        with(b_2.b().s()) {
            dialog.launch(d(widget))
        }

        return true
    }

    fun startRegister() = openWidget("register")

    fun startLogin() = openWidget("login")

    fun startLogout(): Boolean {
        // Always returns true. Logout runs asynchronously and its outcome is not awaited.
        scope.launch { loginStateController.logout() }
        return true
    }
}
