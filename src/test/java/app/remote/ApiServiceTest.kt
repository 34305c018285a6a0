/*
 * Starts a throwaway JDK HTTP server on a free loopback port and sends one request through the
 * OkHttpClient of the ApiService that the started app's Koin graph holds. It then checks the
 * headers the server saw. Koin is stopped after each test so the next app start can start it
 * again.
 */
package app.remote

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import start.AppHostRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/** The app's API client as the started app builds it. */
@RunWith(AppHostRunner::class)
class ApiServiceTest {
    @After
    fun stop() = stopKoin()

    /** Every backend request carries the app's version; the per-request timeout header is taken off before it leaves. */
    @Test
    fun requestsCarryTheAppVersionAndNotTheTimeoutHeader() {
        // Capacity one: the handler stores the single request's headers, and the test waits up to
        // five seconds for them.
        val received = ArrayBlockingQueue<Headers>(1)
        val backend = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // A 204 status with length -1 sends no body, so the call completes at once and close
            // releases the connection.
            createContext("/") { exchange -> received.add(exchange.requestHeaders); exchange.sendResponseHeaders(204, -1); exchange.close() }
            start()
        }
        try {
            val request = Request.Builder().url("http://127.0.0.1:${backend.address.port}/homepage").header("HEADER_HTTP_TIMEOUT", "5000").build()
            GlobalContext.get().get<ApiService>().okHttpClient.newCall(request).execute().close()
            val headers = received.poll(5, TimeUnit.SECONDS)!!
            assertEquals("1.0.0", headers.getFirst("x-app-version"))
            assertNull(headers.getFirst("HEADER_HTTP_TIMEOUT"))
        } finally {
            backend.stop(0)
        }
    }
}
