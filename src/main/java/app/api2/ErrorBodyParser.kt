/*
 * Turns an OkHttp response body into an ErrorBody by decoding its JSON with Moshi into
 * ApiErrorBody and mapping that with toDto. Any exception during reading or decoding is logged at
 * debug level with a class-and-method tag and yields null, so callers never see a throw. The
 * top-level function and both object methods only delegate to the extension, so all paths parse
 * the same way.
 */
package app.api2

import app.content3.ErrorBody
import app.logging.LoggerProvider
import app.util.TextUtils2
import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.domain.entity.ApiErrorBody
import okhttp3.ResponseBody as ApiErrorBody2

fun ApiErrorBody2.parseErrorBody(): ErrorBody? {
    return try {
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(ApiErrorBody::class.java)
        // string() reads and closes the whole body, so one body can be parsed only once; a JSON
        // literal null also ends in null here.
        adapter.fromJson(this.string())?.toDto()
    } catch (e: Exception) {
        val className = ApiErrorBody2::class.simpleName
        val methodName = (TextUtils2.stackTraceElementAt(0, "getStackTrace(...)") as StackTraceElement?)?.methodName
        val tag = TextUtils2.concat(className, ".", methodName)
        LoggerProvider.getLogger().d("Parsing failed", e, tag)
        null
    }
}

/**
 * Without this JvmName the extension and this function would compile to the same static signature
 * and clash.
 */
@JvmName("parseErrorBodyOf")
fun parseErrorBody(body: ApiErrorBody2): ErrorBody? = body.parseErrorBody()

/**
 * The same parsing for callers that name the parser.
 */
object ErrorBodyParser {
    fun parse(body: ApiErrorBody2): ErrorBody? = body.parseErrorBody()

    fun parseErrorBody(body: ApiErrorBody2): ErrorBody? = body.parseErrorBody()
}
