/*
 * Shows a dialog with only a confirm action while the view model's restart state is true. On
 * confirm, it relaunches the app's launch activity in a new task and exits the process.
 */
package app.restart

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.restart.viewmodel.Feed
import app.ui.compose.OneDialog
import org.koin.androidx.compose.koinViewModel

@Composable
fun RestartDialog(
    feed: Feed = koinViewModel(),
) {
    // This is null when the context is not an Activity; restartProcess then skips launching and
    // finishing but still exits the process.
    val activity = LocalContext.current as? Activity
    val isRestarting = feed.restartState
        .collectAsStateWithLifecycle()
        .isRestarting()

    OneDialog(
        title = "",
        text = stringResource(R.string.settings_ui_dialog_restart_message),
        confirmText = stringResource(R.string.settings_ui_dialog_restart_confirm),
        visible = isRestarting,
        onConfirm = { activity.restartProcess() },
    )
}

private fun State<Boolean>.isRestarting() = value

// Relaunches the launcher activity in a fresh task, then ends the process.
private fun Activity?.restartProcess() {
    val restartIntent = this
        ?.packageManager
        ?.getLaunchIntentForPackage(this.packageName)
    restartIntent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    this?.startActivity(restartIntent)
    this?.finish()
    // Ending the process means the relaunched activity starts in a new process, discarding all
    // in-memory state.
    Runtime.getRuntime().exit(0)
}
