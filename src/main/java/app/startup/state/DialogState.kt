/*
 * Holds two flags saying whether the push dialog and the user login dialog should show.
 */
package app.startup.state

data class DialogState(
    val showPushDialog: Boolean,
    val showUserLoginDialog: Boolean
)
