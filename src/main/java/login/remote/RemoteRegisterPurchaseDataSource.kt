/*
 * Sends a purchase registration to the remote purchase API and turns the HTTP outcome into a
 * single ApiResult. Inside a flow it emits LoadingState, waits until the app is unpaused, runs the
 * call on the IO dispatcher, and then emits either Success or a logged Failure. The flow is then
 * reduced by wrapResults().firstResult() to the value returned by the suspend call. Repository
 * behaviour other than this call is delegated to retryStrategy.
 */
package login.remote

import app.login.SubscriptionRepository
import app.logging.LoggerProvider
import app.api2.ApiClientFactory
import app.api2.parseErrorBody
import app.pausing.AppCoroutineScope
import app.pausing.awaitUnpausing
import app.content3.ApiResult
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.content3.firstResult
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import de.fenvatec.szapp.core.shared.domain.entity.TechnicalException
import de.fenvatec.szapp.login.impl.data.source.impl.model.Purchases
import de.fenvatec.szapp.login.impl.data.source.impl.model.RegisterPurchaseRequestBody
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.Headers
import subscription.PurchaseApi

class RemoteRegisterPurchaseDataSource(
    networkModule: ApiClientFactory,
    private val retryStrategy: SubscriptionRepository,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : SubscriptionRepository by retryStrategy {
    /**
     * The Retrofit client is built once per instance and reused for every registration.
     */
    private val api = networkModule.createClient().create(PurchaseApi::class.java)

    suspend fun registerPurchases(
        appOrigin: String,
        purchases: Purchases,
        loginToken: String,
    ): ApiResult<Unit> {
        val dispatcher = scope.ioDispatcher
        // This is an identity mapping: the Unit body is returned unchanged and the response
        // headers are ignored.
        val transform: (Unit, Headers) -> Unit = { body, _ -> body }
        return flow {
            emit(LoadingState)
            val result = try {
                // Suspends before the request is built, so no call is made while the app is
                // paused.
                awaitUnpausing()
                val response = withContext(dispatcher) {
                    api.registerPurchase(
                        RegisterPurchaseRequestBody(
                            appOrigin, loginToken, purchases
                        )
                    )
                }
                val raw = response.raw()
                val body = response.body()
                val headers = raw.headers
                // Success needs both a 2xx status and a non-null body; a 2xx response with a null
                // body falls into the NetworkException branch, carrying that status code.
                if (raw.isSuccessful && body != null) {
                    Success(transform(Success(body).data, headers))
                } else {
                    // The parsed error body may be null when the response has no error body.
                    val exception = NetworkException(raw.code, response.errorBody()?.parseErrorBody())
                    // Log tag: exception class name plus the calling method name
                    val tag = NetworkException::class.simpleName + "." +
                            Exception().stackTrace.getOrNull(0)?.methodName
                    LoggerProvider.get().error("NetworkException while calling api", exception, tag)
                    Failure(exception)
                }
            } catch (e: Exception) {
                val exception = TechnicalException(e)
                val tag = TechnicalException::class.simpleName + "." +
                        Exception().stackTrace.getOrNull(0)?.methodName
                LoggerProvider.get().error("TechnicalException while calling api", exception, tag)
                Failure(exception)
            }
            emit(result)
        }.wrapResults().firstResult()
    }
}
