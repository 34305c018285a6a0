/*
 * Fetches a deeplink for a URL through a lazily built DeeplinkApi client and exposes the outcome
 * as a cold Flow of ApiState. Each collection emits LoadingState, then one Success with the domain
 * Deeplink, or one Failure. A Failure wraps a NetworkException for an unsuccessful or bodiless
 * response, or a TechnicalException for any other thrown exception, and is logged before it is
 * emitted.
 */
package deeplink

import okhttp3.Headers
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.core.shared.impl.data.source.model.ApiDeeplink
import app.api2.ApiClientFactory
import app.api2.ErrorBodyParser
import app.content3.ApiState
import app.content3.Deeplink
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.deeplink.DeeplinkApi
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class DeeplinkDataSource(
    private val networkModule: ApiClientFactory,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) {

    // The API client is built lazily on the first API call.
    private val service by lazy {
        networkModule.createClient().create(DeeplinkApi::class.java)
    }

    fun fetchDeeplink(
        url: String,
    ): Flow<ApiState<Deeplink>> {
        // The dispatcher is read when fetchDeeplink is called, not when the returned flow is
        // collected.
        val ioDispatcher = scope.ioDispatcher
        // The flow builder is cold, so nothing runs until collection, and each new collector
        // repeats the whole request.
        return flow {
            emit(LoadingState)
            val result = try {
                awaitUnpausing()
                // The HTTP request itself runs on the io dispatcher.
                val apiResponse = withContext(ioDispatcher) { service.fetchDeeplink(url) }
                val body = apiResponse.body()
                val rawResponse = apiResponse.raw()
                val callContext = rawResponse.headers
                // Success needs both isSuccessful and a non-null body; a null body with isSuccessful
                // still yields NetworkException.
                if (rawResponse.isSuccessful && body != null) {
                    Success(extractDeeplink(body, callContext))
                } else {
                    // The HTTP status code is kept together with the parsed error body, which is
                    // null when the response carries no error body.
                    val exception = NetworkException(rawResponse.code, apiResponse.errorBody()?.let { errorBody -> ErrorBodyParser.parseErrorBody(errorBody) })
                    // Tag is "<exception class>.<calling method>"
                    val tag = NetworkException::class.simpleName + "." + Exception().stackTrace.getOrNull(0)?.methodName
                    LoggerProvider.logger.error("NetworkException while calling api", exception, tag)
                    Failure(exception)
                }
            } catch (t: Exception) {
                // Cancellation is rethrown so that cancelling the collector stops the flow instead
                // of being reported as a TechnicalException Failure.
                if (t is CancellationException) throw t
                val exception = TechnicalException(t)
                val tag = TechnicalException::class.simpleName + "." + Exception().stackTrace.getOrNull(0)?.methodName
                LoggerProvider.logger.error("TechnicalException while calling api", exception, tag)
                Failure(exception)
            }
            // Both branches reach this line, so a collector always sees a single Success or
            // Failure after LoadingState unless the flow is cancelled.
            emit(result)
        }
    }

    companion object {
        internal fun extractDeeplink(deeplink: ApiDeeplink, callContext: Headers): Deeplink =
            unwrapDeeplink(deeplink, callContext)

        private fun unwrapDeeplink(apiDeeplink: ApiDeeplink, callContext: Headers): Deeplink =
            apiDeeplink.toDomain()
    }
}
