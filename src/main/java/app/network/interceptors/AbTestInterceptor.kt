/*
 * Adds one request header per A/B test parameter to each outgoing request, but only while the
 * first remote flag is on. It then passes the rebuilt request down the OkHttp chain. The flag
 * source and the parameter source come from Koin lazily, on the first intercepted request.
 */
package app.network.interceptors

import app.feature.flags.FlagFlows
import app.logging.LoggerProvider
import app.remoteconfig.FetchSource
import app.ui.util.replaceUmlauts
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class AbTestInterceptor: Interceptor, KoinComponent {

    private val remoteConfig: FlagFlows by lazy {
        get<FlagFlows>()
    }

    private val abTestRepository: FetchSource by lazy {
        get<FetchSource>()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val newRequest: Request.Builder = request.newBuilder()


        // The flag is read once per request, so a change takes effect from the next call.
        val firstFlag = remoteConfig.firstFlag.value
        if (firstFlag) {
            abTestRepository.parameters.forEach { abTest ->
                runCatching {
                    newRequest.addHeader(abTest.name.replaceUmlauts(), abTest.variant.replaceUmlauts())
                }.onFailure { throwable ->
                    LoggerProvider.getLogger().logError(
                        message = "Exception while adding AB-Test header",
                        e = throwable,
                        tag = "${Request.Builder::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                    )
                }
            }
        }

        // Sets the original method and body again on the builder, which newBuilder has already
        // copied, so both reach the network unchanged.
        newRequest.method(request.method, request.body)

        return chain.proceed(newRequest.build())
    }
}
