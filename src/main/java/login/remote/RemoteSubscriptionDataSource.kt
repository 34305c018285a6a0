/*
 * Requests a subscription token from the remote API and maps the response to a domain Subscription
 * wrapped in an ApiResult. Before the call it writes a debug log with the login and subscription
 * tokens masked. Inside a flow it emits LoadingState, waits for the app to be unpaused, and posts
 * the request on the IO dispatcher, logging the masked reply. It then emits Success or a logged
 * Failure, which wrapResults().firstResult() reduces to the returned value. Other repository
 * methods are delegated to retryStrategy.
 */
package login.remote

import app.account.SubscriptionToken
import app.billing.Subscription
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
import de.fenvatec.szapp.login.impl.data.source.impl.model.ApiSubscription
import de.fenvatec.szapp.login.impl.data.source.impl.model.Purchases
import de.fenvatec.szapp.login.impl.data.source.impl.model.SubscriptionRequestBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.Headers
import subscription.toApiSubscriptionToken

class RemoteSubscriptionDataSource(
    networkModule: ApiClientFactory,
    private val retryStrategy: SubscriptionRepository,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : SubscriptionRepository by retryStrategy {
    private val api = networkModule.createClient().create(SubscriptionApi::class.java)

    /**
     * All three inputs are nullable and are passed through into the request body as given, so null
     * fields are left to the serializer and the server.
     */
    suspend fun getSubscription(
        subscriptionToken: SubscriptionToken?,
        loginToken: String?,
        purchases: Purchases?
    ): ApiResult<Subscription> {
        // The purchases are printed in full, while the login token is always shown as "***". The
        // subscription token shows "***" when present and "null" when absent.
        val message = "getSubscriptionRequest with \n" +
                "purchases: $purchases, \n" +
                "Login-Token: ***, \n" +
                "Subscription-Token: ${subscriptionToken?.let { "***" }}"
        val tag = RemoteSubscriptionDataSource::class.simpleName + "." +
                Exception().stackTrace.getOrNull(0)?.methodName
        LoggerProvider.get().debug(message, null, tag)

        val dispatcher: CoroutineDispatcher = scope.ioDispatcher
        val transform: (ApiSubscription, Headers) -> Subscription =
            { apiSubscription, _ -> apiSubscription.toDomain() }
        return flow {
            emit(LoadingState)
            val result = try {
                awaitUnpausing()
                val response = withContext(dispatcher) {
                    // The app origin is fixed to "android_app", and the subscription token is
                    // converted to its API form only when it is non-null.
                    api.requestToken(
                        SubscriptionRequestBody(
                            "android_app",
                            subscriptionToken?.toApiSubscriptionToken(),
                            loginToken,
                            purchases,
                        ))
                        .also {
                            // The logged token is "***" when the response has a body and "null"
                            // otherwise, so the real token never reaches the log.
                            val tokenTag = RemoteSubscriptionDataSource::class.simpleName + "." +
                                    Exception().stackTrace.getOrNull(0)?.methodName
                            LoggerProvider.get().debug(
                                "New token from API: " + it.body()?.let { "***" },
                                null,
                                tokenTag
                            )
                        }
                }
                val raw = response.raw()
                val body = response.body()
                val headers = raw.headers
                // A 2xx response with a null body is treated as a NetworkException with the
                // response code, not as Success.
                val resultInner = if (raw.isSuccessful && body != null) {
                    Success(transform(Success(body).data, headers))
                } else {
                    val exception = NetworkException(raw.code, response.errorBody()?.parseErrorBody())
                    // Log tag: exception class name plus the calling method name
                    val errorTag = NetworkException::class.simpleName + "." +
                            Exception().stackTrace.getOrNull(0)?.methodName
                    LoggerProvider.get().error("NetworkException while calling api", exception, errorTag)
                    Failure(exception)
                }
                resultInner
            } catch (e: Exception) {
                val exception = TechnicalException(e)
                val errorTag = TechnicalException::class.simpleName + "." +
                        Exception().stackTrace.getOrNull(0)?.methodName
                LoggerProvider.get().error("TechnicalException while calling api", exception, errorTag)
                Failure(exception)
            }
            emit(result)
        }.wrapResults().firstResult()
    }
}
