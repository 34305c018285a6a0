/*
 * Declares how login errors are shown, and a Flow for observing error messages.
 */
package app.login

import app.content3.ErrorDialogMessage
import app.content3.LoginStatus
import kotlinx.coroutines.flow.Flow

interface ErrorDialogHandler {
    fun showErrorDialog(errorDialogType: LoginStatus)
    fun observeErrors(): Flow<ErrorDialogMessage>
}
