/*
 * Stamps every outgoing request with an x-app-version header that holds the full version string
 * from the build metadata. It then forwards the request down the chain.
 */
package app.network.interceptors

import app.config.model.BuildMetadata
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppVersionInterceptor : Interceptor, KoinComponent {
    /**
     * Koin injects this lazily, so the metadata is resolved on the first intercepted request.
     */
    private val appInfo by inject<BuildMetadata>()

    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val newRequest: Request.Builder = request.newBuilder()

        newRequest.addHeader(
            name = "x-app-version",
            value = appInfo.appVersion.toFullString()
        )

        newRequest.method(request.method, request.body)

        return chain.proceed(newRequest.build())
    }
}
