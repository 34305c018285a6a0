package app.content3

/**
 * Login status of a user.
 */
enum class LoginStatus {
    /**
     * Invalid and expired tokens are separate values, apart from login and logout errors.
     */
    InvalidLoginToken,
    LoginError,
    LogoutError,
    ExpiredLoginToken,
    Ok
}
