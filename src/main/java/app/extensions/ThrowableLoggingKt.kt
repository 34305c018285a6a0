package app.extensions

import app.logging.LoggerProvider
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

fun Throwable.logNetworkError(message: String) {
    val ex = this
    // Connectivity failures are logged as warnings and any other throwable as an error.
    when (ex) {
        is UnknownHostException,
        is SocketTimeoutException,
        is SSLHandshakeException,
        is ConnectException -> LoggerProvider.logger.warning(
            message,
            ex,
            "${IOException::class.simpleName}.${Throwable().stackTrace.getOrNull(1)?.methodName}"
        )
        else -> LoggerProvider.logger.error(
            message,
            ex,
            "${Throwable::class.simpleName}.${Throwable().stackTrace.getOrNull(1)?.methodName}"
        )
    }
}
