/*
 * Shows a prompt to turn push notifications on, chosen by the view model's dialog state: either
 * the system notification permission flow (API 33 and up) or an in-app yes/no dialog. Every path
 * reports the user's choice through the view model's enablePush with a title string. In the system
 * flow, PushDialog keeps a remembered flag that SystemPushDialog sets through doOnClicked before
 * it reports a denial or launches a request from the rationale dialog. The permission result
 * callback reads that flag to decide whether a refusal is reported.
 */
@file:OptIn(ExperimentalPermissionsApi::class)

package push.ui.compose

import android.Manifest
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import app.logging.LoggerProvider
import org.koin.androidx.compose.koinViewModel
import push.R.string
import push.PushStatus
import app.ui.compose.OneDialog
import dialog.viewmodel.DialogViewModel

/**
 *  The request permission using Accompanist Permissions lib
 */
@Composable
fun SystemPushDialog(
    enablePush: (enabled: Boolean, title: String) -> Unit,
    doOnClicked: () -> Unit,
    permissionState: PermissionState,
) {
    // A Granted status renders nothing and reports nothing from here, so enabling on grant happens
    // only in the permission result callback.
    when (val status = permissionState.status) {
        is PermissionStatus.Granted -> {
            // Condition where we have the permission and we can notify
        }

        is PermissionStatus.Denied -> {
            // shouldShowRationale is true only after an earlier refusal, so a first visit skips
            // the rationale and requests straight away.
            if (status.shouldShowRationale) {
                // We should show a rationale to the user
                val title = stringResource(id = string.title_enable_push)
                // showDialog is always true in this branch, so the dialog stays visible until the
                // status changes.
                RationalDialog(
                    showDialog = permissionState.status.shouldShowRationale,
                    onDismiss = { doOnClicked.denyPush(enablePush, title) },
                    onConfirm = { doOnClicked.runThenRequestPermission(permissionState) }
                )
            } else {
                // SideEffect runs after each successful composition of this branch, which keeps
                // the permission launch out of the composition itself.
                SideEffect {
                    permissionState.requestPermission()
                }
            }
        }
    }
}

/**
 * Shows a yes/no dialog once, and either answer reports the choice, hides the dialog and calls
 * doOnClicked.
 */
@Composable
private fun CustomPushDialog(
    enablePush: (enabled: Boolean, title: String) -> Unit,
    doOnClicked: () -> Unit,
) {
    val title = stringResource(string.title_enable_push_custom)
    // Remembered, so the dialog stays hidden across recompositions after an answer.
    val showDialog = remember { mutableStateOf(true) }
    val onResult: (Boolean) -> Unit = { enabled -> confirmPush(enablePush, title, doOnClicked, showDialog, enabled) }
    val dialogTitle = stringResource(string.title_enable_push_custom)
    val dialogMessage = stringResource(string.msg_enable_push)
    val dialogConfirm = stringResource(string.action_yes)
    val dialogDismiss = stringResource(string.action_no)

    // Show the dialog while showDialog is set
    OneDialog(
        title = dialogTitle,
        text = dialogMessage,
        visible = showDialog.value,
        modifier = Modifier.testTag("CustomPushDialog"),
        confirmText = dialogConfirm,
        dismissText = dialogDismiss,
        onDismiss = { onResult.emitFalse() },
        onConfirm = { onResult.emitTrue() },
    )
}

/**
 * onDisplayed reaches only the custom dialog, while the system flow relies on its own remembered
 * flag.
 */
@Composable
fun PushDialog(
    viewModel: DialogViewModel = koinViewModel(),
    onDisplayed: () -> Unit,
) {
    // the system permission dialog can be shown only from SDK 33 on
    when (viewModel.dialogState) {
        is PushStatus.SystemStatus -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val dialogTitle = stringResource(string.title_enable_push)
            // Turns true only when a rationale dialog button is pressed, before the permission is
            // requested.
            val showDialog = remember { mutableStateOf(false) }

            // Each recomposition passes the same remembered flag and permission state, so results
            // land in this composable's callback.
            SystemPushDialog(
                enablePush = viewModel::enablePush,
                doOnClicked = { showDialog.value = true },
                permissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS) { isGranted ->
                    if (isGranted) {
                        viewModel.enablePush(true, dialogTitle)
                    } else {
                        // Example: the first automatic request is refused with the flag still
                        // false, so nothing is reported and the rationale appears. Tapping enable
                        // sets the flag, and a second refusal then calls enablePush(false, title).
                        if (showDialog.value) {
                            viewModel.enablePush(false, dialogTitle)
                        }
                    }
                },
            )
        } else {
            val message = "Could not show SystemPushDialog with API ${Build.VERSION.SDK_INT}"
            // Frame 0 is the function that created the Throwable. An empty trace gives null, which
            // is logged as the text "null".
            val methodName = Throwable().stackTrace.getOrNull(0)?.methodName
            LoggerProvider.logger.log(message, null, methodName.toString())
        }

        is PushStatus.CustomStatus -> CustomPushDialog(viewModel::enablePush, onDisplayed)
    }
}


/**
 *  This dialog will be displayed to warn user that is rejecting the push notifications and then he could start to change
 */
@Composable
private fun RationalDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Show the dialog while showDialog is set
    OneDialog(
        title = stringResource(id = string.title_enable_push),
        text = stringResource(id = string.msg_denied_push),
        visible = showDialog,
        confirmText = stringResource(id = string.action_enable),
        dismissText = stringResource(id = string.action_cancel),
        onDismiss = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        onConfirm = onConfirm
    )
}

/**
 *  Extensions to make the code clearer
 */

/*** Used from custom dialog*/
// Clicked deny on custom dialog
private fun ((Boolean) -> Unit).emitFalse() { this@emitFalse(false) }

// Clicked confirm on custom dialog
private fun ((Boolean) -> Unit).emitTrue() { this@emitTrue(true) }

// Dismiss the custom dialog with the chosen result
private fun confirmPush(
    enablePush: (Boolean, String) -> Unit,
    title: String,
    doOnClicked: () -> Unit,
    showDialog: MutableState<Boolean>,
    enabled: Boolean,
) {
    // The result is reported before the dialog hides and before the caller's doOnClicked runs.
    enablePush(enabled, title)
    showDialog.value = false
    doOnClicked()
}

// Deny the push without requesting the permission
private fun (() -> Unit).denyPush(
    enablePush: (Boolean, String) -> Unit,
    title: String,
) {
    // The flag is set first, then the refusal is reported, with no permission request.
    this@denyPush()
    enablePush(false, title)
}

/*** used from SystemPushDialog*/

// Confirmed the permission request
private fun (() -> Unit).runThenRequestPermission(permissionState: PermissionState) {
    // The flag must be set before the request so that a refusal reaching the result callback is
    // reported.
    this@runThenRequestPermission()
    permissionState.requestPermission()
}

/**
 * Calls Accompanist's launchPermissionRequest, which shows the system prompt and delivers the
 * result to the callback given to rememberPermissionState.
 */
private fun PermissionState.requestPermission() = launchPermissionRequest()
