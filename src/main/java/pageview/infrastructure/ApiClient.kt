package pageview.infrastructure

import java.io.File
import java.net.URLConnection
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Base of the generated OpenAPI clients: the base URL every operation's path is put under, and
 * the one OkHttp client they share.
 */
open class ApiClient(val baseUrl: String) {
    companion object {
        val client: OkHttpClient by lazy { OkHttpClient.Builder().build() }
    }

    /** The media type of a file part, from its name; binary data when it is unknown. */
    protected fun guessContentTypeFromFile(file: File): String =
        URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"

    /** A form or multipart value as text; date-times in ISO form, lists comma-separated. */
    protected fun parameterToString(value: Any?): String = when (value) {
        null -> ""
        is OffsetDateTime -> value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        is Collection<*> -> value.joinToString(",") { parameterToString(it) }
        else -> value.toString()
    }
}

/** Resumes the suspended operation with the OkHttp answer, or with the failure. */
class ResponseCallback(private val continuation: CancellableContinuation<Response>) : Callback {
    override fun onResponse(call: Call, response: Response) = continuation.resume(response)

    override fun onFailure(call: Call, e: java.io.IOException) {
        if (!continuation.isCancelled) continuation.resumeWithException(e)
    }
}

/** Cancels the HTTP call when the coroutine waiting for it is cancelled. */
class CallCanceller(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = call.cancel()
}

/** Status 1xx. */
val Response.isInformational: Boolean get() = code in 100..199

/** Status 4xx. */
val Response.isClientError: Boolean get() = code in 400..499
