/*
 * Adds a Tracking-ID header to outgoing requests when the first remote flag is on and a tracking
 * id is available. Otherwise the request goes on unchanged. Both dependencies come from Koin
 * lazily, on first use.
 */
package app.network.interceptors

import app.feature.flags.FlagFlows
import app.network.identity.TrackingIdProvider
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class TrackingIdInterceptor : Interceptor, KoinComponent {
    private val trackingConfig: TrackingIdProvider by lazy { get<TrackingIdProvider>() }
    private val remoteConfig: FlagFlows by lazy { get<FlagFlows>() }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val newRequest: Request.Builder = request.newBuilder()

        val enableFeatureFlag = remoteConfig.firstFlag.value
        if (enableFeatureFlag) {
            // A null id adds no header. Because the flag and the id are read on every request,
            // changes to either apply from the next call.
            trackingConfig.trackingId()?.let {
                newRequest.addHeader("Tracking-ID", it)
            }
        }

        newRequest.method(request.method, request.body)

        return chain.proceed(newRequest.build())
    }
}
