/*
 * Sends a push registration to the backend and folds the outcome into an ApiState. The flow in
 * register emits LoadingState, waits on the pausing gate, calls the API on the IO dispatcher, and
 * then emits Success or a logged Failure. firstResult consumes the flow, and register does not
 * return its value.
 */
package app.push2

import app.api2.ApiClientFactory
import app.api2.ErrorBodyParser
import app.content3.Failure
import app.content3.LoadingState
import app.content3.ApiState
import app.content3.Success
import app.content3.firstResult
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import app.push.PushRegistrationApi
import app.push3.PushRegistration
import app.pushmapping.PushRegistrationMapper
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class PushRegistrationRepository(
    networkModule: ApiClientFactory,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : app.push.PushRegistrationRepository {

    private val api = networkModule.createClient().create(PushRegistrationApi::class.java)

    override suspend fun register(pushRegistration: PushRegistration) {
        flow {
            emit(LoadingState)
            var response: ApiState<Unit>
            try {
                // This runs inside the try, so an error while waiting is also logged and reported
                // as a TechnicalException.
                awaitUnpausing()
                val apiResponse = withContext(scope.ioDispatcher) {
                    api.registerPush(PushRegistrationMapper.toApiRequest(pushRegistration))
                }

                val body = apiResponse.body()
                val rawResponse = apiResponse.raw()
                // A successful status with a null body counts as a failure and takes the
                // NetworkException path.
                if (rawResponse.isSuccessful && body != null) {
                    response = Success(body)
                } else {
                    val code = rawResponse.code
                    val apiError = apiResponse.errorBody()?.let { eb ->
                        ErrorBodyParser.parseErrorBody(eb)
                    }
                    val exception = NetworkException(code, apiError)
                    // The tag is the exception class name, a dot, and the method name of the top
                    // stack frame, or "null" when the trace is empty.
                    val tag = NetworkException::class.simpleName + "." +
                        Exception().stackTrace.getOrNull(0)?.methodName
                    LoggerProvider.logger.logError("NetworkException while calling api", exception, tag)
                    response = Failure(exception)
                }
            } catch (e: Exception) {
                // Rethrown so that cancellation reaches the collector instead of being logged and
                // emitted as a failure.
                if (e is CancellationException) throw e
                val exception = TechnicalException(e)
                val tag = TechnicalException::class.simpleName + "." +
                    Exception().stackTrace.getOrNull(0)?.methodName
                LoggerProvider.logger.logError("TechnicalException while calling api", exception, tag)
                response = Failure(exception)
            }
            // Every path that does not rethrow sets response, so the flow yields exactly two
            // states: LoadingState, then this one.
            emit(response)
        }.firstResult()
    }
}
