/*
 * Loads browsable, media and playable content for the auto screens from AutoMediaApi and turns
 * each request into a stream of ApiState values. Each method reads the subscription token when it
 * is called. It then returns a cold flow that emits LoadingState, waits in awaitUnpausing and runs
 * the request on the scope's IO dispatcher. The flow then emits Success with the body's domain
 * value, or a logged Failure. Every flow is passed through wrapResultsLatest before it is
 * returned.
 */
package source

import app.api.AutoMediaApi
import app.api2.ApiClientFactory
import app.api2.parseErrorBody
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.login.AuthSession
import app.login.SubscriptionRepository
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import auto.AutoContent
import auto.AutoMedia
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Calls to SubscriptionRepository members are delegated to retryStrategy. Only ioDispatcher is
 * read from scope, and the default builds a new AppCoroutineScope for each instance.
 */
class RemoteAutoDataSource(
    networkModule: ApiClientFactory,
    private val loginModule: AuthSession,
    private val retryStrategy: SubscriptionRepository,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : SubscriptionRepository by retryStrategy {

    /**
     * The Retrofit client is built on the first request rather than at construction; Kotlin's
     * default lazy mode is synchronized, so it is created once.
     */
    private val apiService: AutoMediaApi by lazy {
        networkModule.createClient().create(AutoMediaApi::class.java)
    }

    suspend fun getBrowsables(id: String?): Flow<ApiState<AutoContent>> {
        // The token is read once per call, outside the flow, so every collection of the returned
        // flow reuses it; if it is null, both token arguments are sent as null.
        val subscriptionToken = loginModule.getSubscriptionToken()
        val dispatcher = scope.ioDispatcher
        return flow {
            // Collectors see LoadingState before any waiting or network work, then one Success or
            // Failure unless the flow is cancelled.
            emit(LoadingState)
            val result = try {
                awaitUnpausing()
                val networkResult = withContext(dispatcher) {
                    apiService.getAutoBrowsable(subscriptionToken?.tacToken, subscriptionToken?.astToken, id)
                }
                val body = networkResult.body()
                val meta = networkResult.raw()
                // Both checks must hold. A 204 reply is successful but has a null body, so it
                // becomes NetworkException(204, null), because Retrofit gives an error body only
                // for unsuccessful codes.
                if (meta.isSuccessful && body != null) {
                    Success(body.domain)
                } else {
                    val exception = NetworkException(
                        meta.code,
                        networkResult.errorBody()?.parseErrorBody()
                    )
                    // Tag is "<exception class>.<calling method>"
                    LoggerProvider.logger.log(
                        "NetworkException while calling api",
                        exception,
                        "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                    )
                    Failure(exception)
                }
            } catch (ex: Exception) {
                // Catching Exception also catches coroutine cancellation; rethrowing it lets
                // cancellation end the flow instead of emitting a Failure.
                if (ex is CancellationException) throw ex
                val technicalException = TechnicalException(ex)
                // The tag's method part is the first stack frame of a freshly created Exception,
                // which is the method this line runs in; an empty trace interpolates as the text
                // null.
                LoggerProvider.logger.log(
                    "TechnicalException while calling api",
                    technicalException,
                    "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                )
                Failure(technicalException)
            }
            // The emit sits outside the try, so an exception thrown by the collector here is not
            // turned into a Failure.
            emit(result)
        }.wrapResultsLatest()
    }

    /**
     * Follows the same steps as getBrowsables but calls getAutoMedia and yields AutoMedia. The
     * error handling is repeated in all three methods, so changes must be mirrored.
     */
    suspend fun getMedia(id: String?): Flow<ApiState<AutoMedia>> {
        val subscriptionToken = loginModule.getSubscriptionToken()
        val dispatcher = scope.ioDispatcher
        return flow {
            emit(LoadingState)
            val result = try {
                awaitUnpausing()
                val networkResult = withContext(dispatcher) {
                    apiService.getAutoMedia(subscriptionToken?.tacToken, subscriptionToken?.astToken, id)
                }
                val body = networkResult.body()
                val meta = networkResult.raw()
                if (meta.isSuccessful && body != null) {
                    Success(body.domain)
                } else {
                    val exception = NetworkException(
                        meta.code,
                        networkResult.errorBody()?.parseErrorBody()
                    )
                    LoggerProvider.logger.log(
                        "NetworkException while calling api",
                        exception,
                        "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                    )
                    Failure(exception)
                }
            } catch (ex: Exception) {
                // As in getBrowsables, cancellation is rethrown rather than reported as a
                // TechnicalException.
                if (ex is CancellationException) throw ex
                val technicalException = TechnicalException(ex)
                LoggerProvider.logger.log(
                    "TechnicalException while calling api",
                    technicalException,
                    "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                )
                Failure(technicalException)
            }
            emit(result)
        }.wrapResultsLatest()
    }

    /**
     * Runs the same pipeline as getBrowsables, calling getAutoPlayable instead, and likewise
     * yields AutoContent.
     */
    suspend fun getPlayables(id: String?): Flow<ApiState<AutoContent>> {
        val subscriptionToken = loginModule.getSubscriptionToken()
        val dispatcher = scope.ioDispatcher
        return flow {
            emit(LoadingState)
            val result = try {
                awaitUnpausing()
                val networkResult = withContext(dispatcher) {
                    apiService.getAutoPlayable(subscriptionToken?.tacToken, subscriptionToken?.astToken, id)
                }
                val body = networkResult.body()
                val meta = networkResult.raw()
                if (meta.isSuccessful && body != null) {
                    Success(body.domain)
                } else {
                    val exception = NetworkException(
                        meta.code,
                        networkResult.errorBody()?.parseErrorBody()
                    )
                    LoggerProvider.logger.log(
                        "NetworkException while calling api",
                        exception,
                        "${NetworkException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                    )
                    Failure(exception)
                }
            } catch (ex: Exception) {
                if (ex is CancellationException) throw ex
                val technicalException = TechnicalException(ex)
                LoggerProvider.logger.log(
                    "TechnicalException while calling api",
                    technicalException,
                    "${TechnicalException::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                )
                Failure(technicalException)
            }
            // The inner flow completes after this second emission.
            emit(result)
        }.wrapResultsLatest()
    }
}
