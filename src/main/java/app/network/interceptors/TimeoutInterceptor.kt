/*
 * Lets a caller set a per-request timeout, in milliseconds, through a HEADER_HTTP_TIMEOUT request
 * header. The value applies to connect, read and write alike, and the header is stripped before
 * the request goes on.
 */
package app.network.interceptors

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val newRequest: Request.Builder = request.newBuilder()

        // A missing or non-integer value gives null, so the chain keeps its current timeouts. For
        // example, "5000" sets all three timeouts to 5000 ms.
        val timeout = request.header("HEADER_HTTP_TIMEOUT")?.toIntOrNull()

        // remove header from request if exists
        if (timeout !== null) {
            newRequest.removeHeader("HEADER_HTTP_TIMEOUT")
        }

        // Each timeout falls back to the chain's own value on its own line, so a null leaves the
        // connect, read and write settings as they were.
        return chain.withConnectTimeout(timeout ?: chain.connectTimeoutMillis(), TimeUnit.MILLISECONDS)
            .withReadTimeout(timeout ?: chain.readTimeoutMillis(), TimeUnit.MILLISECONDS)
            .withWriteTimeout(timeout ?: chain.writeTimeoutMillis(), TimeUnit.MILLISECONDS)
            .proceed(newRequest.build())
    }
}
