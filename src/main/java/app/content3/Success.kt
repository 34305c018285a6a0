package app.content3

/**
 * Success variant holding the successful result [data].
 * Implements both ApiState<T> and ApiResult<T>.
 */
data class Success<T>(
    val data: T
) : ApiState<T>, ApiResult<T>
