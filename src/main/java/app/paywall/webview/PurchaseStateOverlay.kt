/*
 * Shows the purchase flow's state as an overlay by collecting the PurchaseStateViewModel state
 * with lifecycle awareness and choosing, for each value, a dialog, a progress overlay or nothing.
 * Each dialog holds its own remembered visibility flag, which is read and written only through
 * small helper functions. Dismissing a dialog therefore hides it only while it stays in
 * composition. The retry path hands control back to the view model's startPurchase.
 */
package app.paywall.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.compose.OneDialog
import app.ui.compose.ProgressIndicatorOverlay
import org.koin.androidx.compose.koinViewModel
import pay.presentation.PurchaseStateViewModel
import pay.presentation.PurchaseStateViewModel.PurchaseState

/**
 * Both the confirm and the dismiss callbacks of the failure dialog end here, so either button
 * hides it.
 */
private fun dismissFailedDialog(dialogShown: MutableState<Boolean>) {
    setDialogShown(dialogShown, false)
}

@Composable
private fun composePurchaseFailedDialog() {
    // The flag starts as true each time the dialog enters composition and lives only as long as
    // that composition, so a state change that removes the dialog and later adds it again shows it
    // anew.
    val dialogShown = remember { mutableStateOf(true) }

    OneDialog(
        title = stringResource(
            R.string.purchase_all_pass_error_dialog_2023_title
        ),
        text = stringResource(
            R.string.purchase_all_pass_error_dialog_2023_failed_text
        ),
        visible = isDialogShown(dialogShown),
        confirmText = stringResource(R.string.error_page_continue),
        onConfirm = { dismissFailedDialog(dialogShown) },
        onDismiss = { dismissFailedDialog(dialogShown) },
    )
}

private fun setRetryDialogShown(
    retryDialogShown: MutableState<Boolean>,
    shown: Boolean,
) {
    retryDialogShown.value = shown
}

private fun setDialogShown(
    failedDialogShown: MutableState<Boolean>,
    shown: Boolean,
) {
    failedDialogShown.value = shown
}

private fun isDialogShown(dialogShown: MutableState<Boolean>) = dialogShown.value

private fun isRetryDialogShown(retryDialogShown: MutableState<Boolean>) = retryDialogShown.value

@Composable
private fun composePurchaseRetryDialog(onRetry: (Boolean) -> Unit) {
    val retryDialogShown = remember { mutableStateOf(true) }

    // Confirming calls onRetry(true) without clearing retryDialogShown, so the dialog stays up
    // until the collected state moves to another value; only dismissing clears the flag.
    OneDialog(
        title = stringResource(R.string.purchase_all_pass_error_dialog_2023_title),
        text = stringResource(
            R.string.purchase_all_pass_error_dialog_2023_retry_text
        ),
        visible = isRetryDialogShown(retryDialogShown),
        confirmText = stringResource(
            R.string.purchase_all_pass_error_dialog_2023_retry_retry_button
        ),
        dismissText = stringResource(
            R.string.purchase_all_pass_error_dialog_2023_retry_cancel_button
        ),
        onConfirm = { onRetry(true) },
        onDismiss = { dismissRetryDialogState(retryDialogShown) }
    )
}

private fun dismissRetryDialogState(retryDialogShown: MutableState<Boolean>) {
    setRetryDialogShown(retryDialogShown, false)
}

@Composable
internal fun showPurchaseStateOverlay(viewModel: PurchaseStateViewModel = koinViewModel()) {
    // Until the flow first emits, the collected value is the null initial value, which falls into
    // the last branch and renders nothing.
    when (getPurchaseState(viewModel.state.collectAsStateWithLifecycle(initialValue = null))) {
        // Keying remember on viewModel keeps the same function reference across recompositions; a
        // different view model instance yields a new one.
        PurchaseState.Error -> composePurchaseRetryDialog(onRetry = remember(viewModel) { viewModel::startPurchase })
        PurchaseState.RetryableError -> composePurchaseFailedDialog()
        PurchaseState.Idle -> ProgressIndicatorOverlay()
        PurchaseState.Success, null -> Unit
    }
}

/**
 * Reading value here happens during composition, so the calling composable recomposes whenever the
 * state changes.
 */
private fun getPurchaseState(state: State<PurchaseState?>) = state.value
