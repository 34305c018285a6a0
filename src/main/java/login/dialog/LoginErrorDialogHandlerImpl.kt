/*
 * Turns a LoginStatus into a dialog message built from string resources and publishes it on a
 * shared flow that callers get from observeErrors. showErrorDialog launches the emit in the held
 * coroutine scope, so the caller never suspends. The flow has no replay, so a message emitted
 * while nobody collects is lost, and observers must subscribe before errors are raised.
 */
package login.dialog

import android.content.Context
import app.content3.ActionResult
import app.content3.ErrorDialogMessage
import app.content3.LoginStatus
import app.content3.UserAction
import app.login.ErrorDialogHandler
import app.pausing.AppCoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LoginErrorDialogHandlerImpl(
    private val context: Context,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : ErrorDialogHandler {
    private val dialogChannel = MutableSharedFlow<ErrorDialogMessage>()
    private val dialogFlow = dialogChannel

    override fun showErrorDialog(errorDialogType: LoginStatus) {
        // A bare MutableSharedFlow's emit suspends until every current collector has taken the
        // value, which is why it runs in its own coroutine here.
        scope.launch {
            dialogChannel.emit(buildDialog(errorDialogType))
        }
    }

    /**
     * Returns the same flow instance that showErrorDialog emits into.
     */
    override fun observeErrors(): MutableSharedFlow<ErrorDialogMessage> {
        return dialogFlow
    }

    private fun buildDialog(errorDialogType: LoginStatus): ErrorDialogMessage {
        // Expired and invalid tokens share the title and button and differ only in the body; both,
        // like LoginError, offer UserAction.Login.
        return when (errorDialogType) {
            LoginStatus.LoginError -> ErrorDialogMessage(
                ActionResult.ACTION_WITH_ABORT,
                context.getString(R.string.login_connection_error_title),
                context.getString(R.string.login_connection_error_body),
                context.getString(R.string.login_connection_error_button),
                UserAction.Login,
            )

            LoginStatus.LogoutError -> ErrorDialogMessage(
                ActionResult.ACTION_WITH_ABORT,
                context.getString(R.string.logout_error_title),
                context.getString(R.string.logout_error_message),
                context.getString(R.string.logout_error_action),
                UserAction.Logout,
            )

            LoginStatus.ExpiredLoginToken -> ErrorDialogMessage(
                ActionResult.ACTION_WITH_ABORT,
                context.getString(R.string.invalid_token_title),
                context.getString(R.string.expired_token_body),
                context.getString(R.string.login_connection_error_button),
                UserAction.Login,
            )

            LoginStatus.InvalidLoginToken -> ErrorDialogMessage(
                ActionResult.ACTION_WITH_ABORT,
                context.getString(R.string.invalid_token_title),
                context.getString(R.string.invalid_token_body),
                context.getString(R.string.login_connection_error_button),
                UserAction.Login,
            )

            // The Ok branch is the only one with ActionResult.OK and no UserAction.
            LoginStatus.Ok -> ErrorDialogMessage(
                ActionResult.OK,
                context.getString(R.string.conference_removed_title),
                context.getString(R.string.conference_removed_body),
                context.getString(R.string.conference_removed_button),
            )
        }
    }
}
