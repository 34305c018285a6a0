/*
 * Shows a force-update dialog that is visible whenever composed; confirming sends DismissIntent to
 * the ForceUpdateViewModel resolved from Koin.
 */
package app.restart

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.forceupdate.ForceUpdateViewModel
import app.navigation7.DismissIntent
import app.ui.compose.OneDialog
import org.koin.compose.koinInject

@Composable
fun ForceUpdateDialog() {
    // Resolved through koinInject rather than koinViewModel.
    val viewModel: ForceUpdateViewModel = koinInject()
    OneDialog(
        title = stringResource(R.string.dialog_title_force_update),
        text = stringResource(R.string.dialog_description_force_update),
        onConfirm = { viewModel.send(DismissIntent) },
        visible = true,
    )
}
