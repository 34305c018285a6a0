package app.content3

/**
 * Enum representing different types of user actions.
 * The possible actions are: NoAction, Login, and Logout.
 */
enum class UserAction {
    NoAction,
    Login,
    Logout
}
