package presentation

import androidx.lifecycle.ViewModel
import app.content3.ErrorDialogMessage
import kotlinx.coroutines.flow.Flow

/**
 * The login error dialog's state (LoginErrorViewModelImpl): the errors to show, and the dialog's
 * retry and dismiss actions.
 */
abstract class LoginErrorViewModel : ViewModel() {
    abstract val loginErrors: Flow<ErrorDialogMessage?>
    abstract fun onRetry()
    abstract fun onDismiss()
}
