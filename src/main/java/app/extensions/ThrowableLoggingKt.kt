/*
 * Network failures (unknown host, timeout, TLS handshake, connect failure) are logged as warnings,
 * everything else as errors. Each tag joins a class name with the caller's method name: in a new
 * Throwable's trace, logNetworkError is at index 0 and its caller at 1.
 */
package app.extensions

import app.logging.LoggerProvider
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

fun Throwable.logNetworkError(message: String) {
    when (this) {
        is UnknownHostException,
        is SocketTimeoutException,
        is SSLHandshakeException,
        is ConnectException -> LoggerProvider.logger.warning(
            message,
            this,
            "${IOException::class.simpleName}.${Throwable().stackTrace.getOrNull(1)?.methodName}"
        )
        else -> LoggerProvider.logger.error(
            message,
            this,
            "${Throwable::class.simpleName}.${Throwable().stackTrace.getOrNull(1)?.methodName}"
        )
    }
}
