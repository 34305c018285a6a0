package app.remote

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor over the app's HTTP [cache]: a response is stored for as long as the
 * request's Cache-Control (a CachePolicy) allows, whatever the server sent.
 */
class CacheInterceptor(val cache: Cache) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val policy = request.header("Cache-Control") ?: return response
        return response.newBuilder()
            .header("Cache-Control", policy)
            .removeHeader("Pragma")
            .build()
    }
}
