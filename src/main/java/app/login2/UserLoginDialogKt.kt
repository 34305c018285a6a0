/*
 * Shows a login prompt through OneDialog with localized title, body and button texts. Confirm and
 * dismiss both call onDisplayed and hide the dialog. Only confirm also calls isRefreshing on the
 * AuthSession, which Koin injects by default.
 */
@file:JvmName("UserLoginDialogKt")

package app.login2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.login.AuthSession
import app.ui.compose.OneDialog
import org.koin.compose.koinInject

@Composable
fun UserLoginDialog(
    onDisplayed: () -> Unit,
    authSession: AuthSession = koinInject(),
) {
    // Starts true and is remembered across recompositions, so once hidden the dialog stays hidden
    // until this composable leaves composition and enters again.
    var isDialogVisible: Boolean by remember { mutableStateOf(true) }

    val title = stringResource(R.string.title_user_login)
    val body = stringResource(R.string.body_user_login)
    val confirmButtonText = stringResource(R.string.button_text_login)
    val dismissButtonText = stringResource(R.string.button_text_cancel)

    fun confirm() {
        onDisplayed()
        isDialogVisible = false
        authSession.isRefreshing()
    }

    fun dismiss() {
        onDisplayed()
        isDialogVisible = false
    }

    return OneDialog(
        title = title,
        text = body,
        visible = isDialogVisible,
        confirmText = confirmButtonText,
        dismissText = dismissButtonText,
        onDismiss = ::dismiss,
        onConfirm = ::confirm,
    )
}
