package app.content3

/**
 * Failure variant holding the [error] that ended the operation.
 * Implements both ApiState and ApiResult, like [Success].
 */
data class Failure(
    val error: Throwable
) : ApiState<Nothing>, ApiResult<Nothing>
