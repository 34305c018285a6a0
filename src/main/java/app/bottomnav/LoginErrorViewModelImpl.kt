/*
 * Exposes login error dialog messages as a shared flow and forwards the dialog's retry and dismiss
 * actions to the auth session.
 */
package app.bottomnav

import presentation.LoginErrorViewModel
import app.content3.ErrorDialogMessage
import app.login.AuthSession
import app.login.ErrorDialogHandler
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

class LoginErrorViewModelImpl(
    loginErrorDialogHandler: ErrorDialogHandler,
    private val loginModule: AuthSession,
) : LoginErrorViewModel() {

    /**
     * Shared with the default replay of zero, so an error emitted before a collector subscribes is
     * not redelivered. WhileSubscribed stops the upstream once the last collector leaves.
     */
    override val loginErrors: Flow<ErrorDialogMessage?> = loginErrorDialogHandler.observeErrors().shareIn(
        scope = viewModelScope,
        started = SharingStarted.Companion.WhileSubscribed()
    )

    override fun onRetry() {
        loginModule.isRefreshing()
    }

    override fun onDismiss() {
        loginModule.hasActiveSubscription()
    }
}
