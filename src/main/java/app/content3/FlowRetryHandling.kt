/*
 * Turns a flow of API states into one whose failures can be retried per error kind. Each emitted
 * Failure is rethrown so retryWhen sees its error, calls the handler chosen for that error with
 * the zero-based attempt, and restarts the upstream when the handler returns true. All handlers
 * default to false, so nothing is retried unless a caller opts in. Errors not retried reach catch,
 * are logged and emitted as a Failure value.
 */
package app.content3

import app.logging.LoggerProvider
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

/**
 * Rethrows [Failure] states so that the given handlers can decide, per error type,
 * whether to retry; errors that are not retried are emitted as [Failure].
 */
fun <T> Flow<ApiState<T>>.addRetryStrategy(
    errorCode400Handler: suspend (NetworkException, Long) -> Boolean = { _, _ -> false },
    errorCode401Handler: suspend (NetworkException, Long) -> Boolean = { _, _ -> false },
    errorCode500Handler: suspend (NetworkException, Long) -> Boolean = { _, _ -> false },
    technicalExceptionHandler: suspend (TechnicalException, Long) -> Boolean = { _, _ -> false },
    otherExceptionsHandler: suspend (Throwable, Long) -> Boolean = { _, _ -> false },
): Flow<ApiState<T>> = this
    .onEach { if (it is Failure) throw it.error }
    .retryWhen { cause, attempt ->
        when {
            // Branches are tried in order; a NetworkException with code 404 matches none of the
            // three code checks and goes on to the later branches.
            cause is NetworkException &&
                cause.errorCode == 400 -> errorCode400Handler(cause, attempt)

            cause is NetworkException &&
                cause.errorCode == 401 -> errorCode401Handler(cause, attempt)

            cause is NetworkException &&
                cause.errorCode == 500 -> errorCode500Handler(cause, attempt)

            cause is TechnicalException -> technicalExceptionHandler(cause, attempt)

            else -> otherExceptionsHandler(cause, attempt)
        }
    }.catch { cause ->
        // Tag is "<collector class>.<calling method>"
        val element = Throwable().stackTrace.getOrNull(0)
        // If the stack trace is empty, element is null and the tag ends in "null".
        val tag = "${FlowCollector::class.simpleName}.${element?.methodName}"
        LoggerProvider.get().d("Retry mechanism caught exception $cause and emits as Failure", null, tag)
        // Emitting here completes the flow, so the collector gets the error as a value rather than
        // an exception.
        emit(Failure(cause))
    }
