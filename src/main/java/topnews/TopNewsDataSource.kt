/*
 * Loads top news over HTTP and exposes it as a flow. Each collection first emits LoadingState,
 * then exactly one Success or Failure. The request waits until the app is unpaused and then runs
 * on the IO dispatcher. A usable body is mapped to the domain model. Error statuses and thrown
 * exceptions are logged and wrapped in failures.
 */
package topnews

import app.api2.ApiClientFactory
import app.api2.ErrorBodyParser
import app.content.TopNews
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.widget.data.model.ApiTopNews
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import newsapi.TopNewsApi
import okhttp3.Headers

internal class TopNewsDataSource(
    networkModule: ApiClientFactory,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) {
    /**
     * The client is created once, at construction, and every call reuses it.
     */
    private val api: TopNewsApi = networkModule.createClient().create(TopNewsApi::class.java)

    suspend fun getTopNews(): Flow<ApiState<TopNews>> {
        val context = scope.ioDispatcher
        // Headers are accepted to fit the mapper shape but ignored; only the body is mapped.
        val mapToDomain: (ApiTopNews, Headers) -> TopNews = { apiTopNews, _ -> apiTopNews.toContent() }
        // The flow is cold, so the request runs on each collection, not when getTopNews returns.
        return flow {
            emit(LoadingState)
            emit(
                try {
                    // While the app is paused, collectors stay on LoadingState.
                    awaitUnpausing()
                    val response = withContext(context) { api.getTopNews() }
                    val body = response.body()
                    val rawResponse = response.raw()
                    val metadata = rawResponse.headers
                    // A success status with a null body still fails; for example, a 204 with no
                    // body becomes a NetworkException with code 204.
                    if (rawResponse.isSuccessful && body != null) {
                        Success(mapToDomain(body, metadata))
                    } else {
                        val exception = NetworkException(
                            rawResponse.code,
                            response.errorBody()?.let { ErrorBodyParser.parseErrorBody(it) },
                        )
                        // Tag is "<exception class>.<current method>"
                        val tag = "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                        LoggerProvider.logger.logError("NetworkException while calling api", exception, tag)
                        Failure(exception)
                    }
                } catch (e: CancellationException) {
                    // Rethrowing keeps coroutine cancellation working instead of turning it into a
                    // Failure.
                    throw e
                } catch (e: Exception) {
                    // Any other error, such as an I/O or parsing exception, becomes a
                    // TechnicalException failure.
                    val exception = TechnicalException(e)
                    val tag = "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                    LoggerProvider.logger.logError("TechnicalException while calling api", exception, tag)
                    Failure(exception)
                },
            )
        }
    }
}
