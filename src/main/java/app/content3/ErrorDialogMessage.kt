/*
 * Carries dialog text plus a positive-button action defaulting to UserAction.NoAction.
 */
package app.content3

data class ErrorDialogMessage(
    val type: ActionResult,
    val title: String,
    val message: String,
    val positiveButtonText: String,
    val positiveButtonAction: UserAction = UserAction.NoAction
)
