package app.content3

/**
 * Outcome of an operation: either a successful value of type [T]
 * or a failure.
 */
sealed interface ApiResult<out T>
