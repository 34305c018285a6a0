/*
 * Connects Piano ID sign-in results to the app's login state. On construction it registers an
 * activity lifecycle observer. For each created activity that can register result callbacks, the
 * observer registers a launcher for the Piano ID auth contract and keeps it in activeDialogs until
 * that activity is destroyed. Results from those launchers, and from the handler that LoginHandler
 * passes to PianoId, all go through pianoAuthResultHandler. A success hands the token to
 * LoginStateController on a coroutine, while a failure is logged and shown as an error dialog.
 */
package login.controller2

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.content3.LoginStatus
import app.lifecycle.ActivityLifecycleObserver
import app.login.ErrorDialogHandler
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import io.piano.android.id.models.PianoIdAuthResult
import io.piano.android.id.models.PianoIdAuthFailureResult
import io.piano.android.id.models.PianoIdAuthSuccessResult
import io.piano.android.id.PianoIdAuthResultContract
import io.piano.android.id.PianoIdClient
import kotlinx.coroutines.launch
import java.util.WeakHashMap

class AuthorizationCallback(
    application: Application,
    loginStateController: LoginStateController,
    loginErrorDialogHandler: ErrorDialogHandler,
    scope: AppCoroutineScope = AppCoroutineScope(),
) {
    /**
     * Shared by every registered launcher and by LoginHandler's PianoId setup, so both result
     * paths end in the same handling.
     */
    val pianoAuthResultHandler: (PianoIdAuthResult?) -> Unit = { result ->
        handleAuthorizationResult(scope, this, loginErrorDialogHandler, loginStateController, result)
    }

    /**
     * Weak keys do not keep an activity alive, and entries are also removed explicitly in
     * onActivityDestroyed; LoginHandler looks up the current activity's launcher here.
     */
    val activeDialogs = WeakHashMap<Activity, ActivityResultLauncher<PianoIdClient.SignInContext>>()

    private val lifecycleCallbacks = ActivityLifecycleHandler(this)

    init {
        // Only activities created after this registration get a launcher, so this object has to
        // exist before the activities that start login are created.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private companion object {
        @JvmStatic
        private fun handleAuthorizationResult(
            scope: AppCoroutineScope,
            authorizationCallback: AuthorizationCallback,
            loginErrorDialogHandler: ErrorDialogHandler,
            loginStateController: LoginStateController,
            result: PianoIdAuthResult?,
        ) {
            when (result) {
                is PianoIdAuthSuccessResult -> scope.launch { loginStateController.handleLoginResult(result.token) }
                is PianoIdAuthFailureResult -> {
                    val exception = result.exception
                    // The tag reads like AuthorizationCallback.<method>, taking the method name
                    // from the frame that creates the Throwable.
                    val tag = "${AuthorizationCallback::class.simpleName}." +
                        "${Throwable().stackTrace.getOrNull(0)?.methodName}"
                    LoggerProvider.getLogger().error("Authorization/Login failed", exception, tag)
                    loginErrorDialogHandler.showErrorDialog(LoginStatus.LoginError)
                }
                // A null result is ignored, with no state change, log entry or dialog.
                null -> Unit
            }
        }
    }

    private class ActivityLifecycleHandler(private val authorizationCallback: AuthorizationCallback) :
        ActivityLifecycleObserver {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // registerForActivityResult has to be called before the activity is started, and
            // onActivityCreated meets that. Activities that are not ActivityResultCaller get no
            // entry, so LoginHandler cannot open a widget on them.
            if (activity is ActivityResultCaller) {
                authorizationCallback.activeDialogs[activity] = activity.registerForActivityResult(PianoIdAuthResultContract()) { result ->
                    authorizationCallback.pianoAuthResultHandler.invoke(result)
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            authorizationCallback.activeDialogs.remove(activity)
        }
    }
}
