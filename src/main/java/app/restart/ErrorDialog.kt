/*
 * Shows a dialog for each login error message that the view model emits, replacing any earlier
 * one. A LaunchedEffect collects the stream into two remembered states. The message supplies the
 * dialog's texts and decides what confirming does. The visibility flag hides the dialog on confirm
 * or dismiss but leaves the last message in place.
 */
package app.restart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.content3.ActionResult
import app.content3.ErrorDialogMessage
import app.content3.UserAction
import presentation.LoginErrorViewModel as ErrorViewModel
import app.ui.compose.OneDialog
import org.koin.androidx.compose.koinViewModel

@Composable
fun ErrorDialog(
    viewModel: ErrorViewModel = koinViewModel(),
) {
    // Stays null until the first message arrives, so no dialog is composed before then.
    var errorState: ErrorDialogMessage? by remember { mutableStateOf(value = null) }
    var isVisible by remember { mutableStateOf(value = false) }

    errorState?.let { error ->
        OneDialog(
            title = error.title,
            text = error.message,
            confirmText = error.positiveButtonText,
            dismissText = if (error.type == ActionResult.ACTION_WITH_ABORT) stringResource(R.string.short_close) else null,
            onConfirm = {
                when (error.positiveButtonAction) {
                    // The message's positive action picks the view-model call; NoAction only hides
                    // the dialog.
                    UserAction.Login -> viewModel.onRetry()
                    UserAction.Logout -> viewModel.onDismiss()
                    UserAction.NoAction -> { /* Nothing to do */ }
                }

                isVisible = false
            },
            onDismiss = { isVisible = false },
            visible = isVisible,
            modifier = Modifier.testTag("error-dialog-test-tag"),
        )
    }

    // Keyed on Unit, the collection starts once when the dialog enters composition and is not
    // restarted on recomposition.
    LaunchedEffect(Unit) {
        viewModel.loginErrors.collect { message ->
            isVisible = true
            errorState = message
        }
    }
}
