/*
 * Starts Piano ID login and registration screens from whichever activity ActivityTracker reports,
 * and starts logout. Construction initialises PianoId with the configured endpoint and aid, routes
 * its results into AuthorizationCallback, and triggers an initial login-state refresh.
 */
package login.controller2

import androidx.activity.result.ActivityResultLauncher
import app.lifecycle.ActivityTracker
import app.login.AuthSession
import app.pausing.AppCoroutineScope
import io.piano.android.id.PianoId
import io.piano.android.id.PianoIdClient
import kotlinx.coroutines.launch

class LoginHandler(
    private val activeActivityProvider: ActivityTracker,
    loginConfig: AuthSession.Config,
    private val loginStateController: LoginStateController,
    private val authorizationCallback: AuthorizationCallback,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) {
    /**
     * Null when there is no current activity, or when AuthorizationCallback registered no launcher
     * for it.
     */
    private val activeDialog: ActivityResultLauncher<PianoIdClient.SignInContext>?
        get() = authorizationCallback.activeDialogs[activeActivityProvider.activity]

    // handle PianoIdCallback
    init {
        PianoId
            .init(
                loginConfig.pianoEndpoint,
                loginConfig.pianoAid,
            ).with(authorizationCallback.pianoAuthResultHandler)

        loginStateController.updateLoginState()
    }

    /**
     * Returns false without launching when no launcher exists. True only means the launch was
     * requested; the outcome arrives later through pianoAuthResultHandler.
     */
    private fun openWidget(widget: String): Boolean {
        val dialog = activeDialog ?: return false

        with(PianoId.getClient().signIn()) {
            dialog.launch(widget(widget))
        }

        return true
    }

    fun startRegister() = openWidget("register")

    fun startLogin() = openWidget("login")

    /**
     * Always returns true because logout runs asynchronously, and its result only shows up as a
     * change in LoginStateController's state.
     */
    fun startLogout(): Boolean {
        scope.launch { loginStateController.logout() }
        return true
    }
}
