/*
 * Models the three login states; only a logged-in user carries profile fields, each nullable.
 */
package app.account

sealed class LoginState {
    data object LoggedOut : LoginState()

    data object Initial : LoginState()

    data class LoggedIn(
        val username: String?,
        val firstName: String?,
        val lastName: String?,
        val uid: String?,
        val email: String?,
    ) : LoginState()
}
