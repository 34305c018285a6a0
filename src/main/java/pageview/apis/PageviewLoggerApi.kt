/*
 * Sends one GET request whose query string is built from the given values, then turns the HTTP
 * outcome into a plain return or an exception. `pageview` calls `pageviewWithHttpInfo`, which
 * calls `buildPageviewRequest` for a request config. From that config it builds the URL, adds
 * default headers and enqueues an OkHttp call while the coroutine is suspended. It then sorts the
 * response into an `ApiResult` subtype, and `pageview` maps that subtype to a return or a throw.
 * Both suspending methods run their work on `Dispatchers.IO`, and `baseUrl` and `client` come from
 * `ApiClient`.
 */
package pageview.apis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapter
import de.fenvatec.openapi.pageview.infrastructure.ClientException
import de.fenvatec.openapi.pageview.infrastructure.ServerException
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.time.OffsetDateTime
import java.util.Locale
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.EMPTY_REQUEST
import pageview.infrastructure.ApiClient
import pageview.infrastructure.ApiResult
import pageview.infrastructure.CallCanceller
import pageview.infrastructure.ClientError
import pageview.infrastructure.Informational
import pageview.infrastructure.Redirection
import pageview.infrastructure.RequestConfig
import pageview.infrastructure.RequestMethod
import pageview.infrastructure.ResponseCallback
import pageview.infrastructure.ResponseType
import pageview.infrastructure.Serializer
import pageview.infrastructure.ServerError
import pageview.infrastructure.Success
import pageview.infrastructure.isClientError
import pageview.infrastructure.isInformational

/**
 * The base path given here is handed to `ApiClient`; requests are later resolved against the
 * inherited `baseUrl` and sent through the inherited `client`.
 */
class PageviewLoggerApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * The system property is read once, on first access, which happens no later than the first
         * construction that uses the default argument; changing the property afterwards has no
         * effect on this value.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("de.fenvatec.openapi.pageview.baseUrl", "https://cl.k5a.io")
        }
    }

    /**
    * Sends a pageview request.
    * Throws on informational, redirection, client error and server error responses.
    */
    suspend fun pageview(i: kotlin.String, l: kotlin.String, u: kotlin.String, c: kotlin.String, s: kotlin.String, h: kotlin.String, dt: java.time.OffsetDateTime?, r: kotlin.String?, psn: kotlin.String?, pssn: kotlin.String?, ptp: kotlin.String?, pwct: kotlin.Int?, ptl: kotlin.String?, pig: kotlin.String?, ptg: kotlin.String?, pctg: kotlin.String?, par: kotlin.String?, uid: kotlin.String?, sbs: kotlin.Int?, ul: kotlin.Int?, pd: kotlin.Int?, pw: kotlin.String?, ns: kotlin.Int?, nopv: kotlin.Int?, ppt: java.time.OffsetDateTime?, pmt: java.time.OffsetDateTime?, cs: kotlin.String?) : Unit = withContext(Dispatchers.IO){
        // Every argument is forwarded by name, so the outcome depends only on the response type
        // tag of the wrapped result.
        val localVariableResponse = pageviewWithHttpInfo(i = i, l = l, u = u, c = c, s = s, h = h, dt = dt, r = r, psn = psn, pssn = pssn, ptp = ptp, pwct = pwct, ptl = ptl, pig = pig, ptg = ptg, pctg = pctg, par = par, uid = uid, sbs = sbs, ul = ul, pd = pd, pw = pw, ns = ns, nopv = nopv, ppt = ppt, pmt = pmt, cs = cs)

        // Only `Success` returns normally, and any parsed body data is discarded. Informational,
        // redirection, client and server error results all end in an exception.
        when (localVariableResponse.responseType) {
            ResponseType.Success -> return@withContext // No content
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVariableResponse as ClientError<*>
                // `orEmpty()` keeps a missing message from printing as "null"; for example, status
                // 404 with a null message gives "Client error : 404 ". The whole result is
                // attached so callers can inspect the body and headers.
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVariableResponse as ServerError<*>
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVariableResponse)
            }
        }
    }

    /**
    * Builds the request config of the pageview operation: a GET on "/" with the
    * given values as query parameters; optional values that are null are left out.
    *
    * @return RequestConfig
    */
    fun buildPageviewRequest(i: kotlin.String, l: kotlin.String, u: kotlin.String, c: kotlin.String, s: kotlin.String, h: kotlin.String, dt: java.time.OffsetDateTime?, r: kotlin.String?, psn: kotlin.String?, pssn: kotlin.String?, ptp: kotlin.String?, pwct: kotlin.Int?, ptl: kotlin.String?, pig: kotlin.String?, ptg: kotlin.String?, pctg: kotlin.String?, par: kotlin.String?, uid: kotlin.String?, sbs: kotlin.Int?, ul: kotlin.Int?, pd: kotlin.Int?, pw: kotlin.String?, ns: kotlin.Int?, nopv: kotlin.Int?, ppt: java.time.OffsetDateTime?, pmt: java.time.OffsetDateTime?, cs: kotlin.String?) : RequestConfig<Unit> {

        // `mutableMapOf` keeps insertion order, so parameters reach the URL as i, l, dt, u, c, the
        // optional ones in the order written, and `_s` and `_h` last.
        val localVariableQuery = mutableMapOf<String, List<String>>()
                .apply {
                    // Required values are always added, while each optional value gets a key only
                    // when it is non-null; a null produces no key at all rather than an empty
                    // value.
                    put("i", listOf(i.toString()))
                    put("l", listOf(l.toString()))
                     if (dt != null) {
                         // The adapter writes the date-time as a JSON string literal, so every
                         // double quote is stripped to leave bare text: a JSON result of `"X"` is
                         // sent as `X`. The exact text format comes from how `Serializer.moshi` is
                         // configured.
                         val moshiDateTimeFormat: JsonAdapter<OffsetDateTime> = Serializer.moshi.adapter(OffsetDateTime::class.java)
                         this["dt"] = listOf(moshiDateTimeFormat.toJson(dt).replace("\"",""))
                    } 
                    put("u", listOf(u.toString()))
                    put("c", listOf(c.toString()))
                     if (r != null) {
                        put("r", listOf(r.toString()))
                    } 
                     if (psn != null) {
                        put("psn", listOf(psn.toString()))
                    } 
                     if (pssn != null) {
                        put("pssn", listOf(pssn.toString()))
                    } 
                     if (ptp != null) {
                        put("ptp", listOf(ptp.toString()))
                    } 
                     if (pwct != null) {
                        // Int values are sent as decimal text through `toString`. Only null is
                        // skipped, so 0 is sent as "0" and -1 as "-1".
                        put("pwct", listOf(pwct.toString()))
                    } 
                     if (ptl != null) {
                        put("ptl", listOf(ptl.toString()))
                    } 
                     if (pig != null) {
                        put("pig", listOf(pig.toString()))
                    } 
                     if (ptg != null) {
                        put("ptg", listOf(ptg.toString()))
                    } 
                     if (pctg != null) {
                        put("pctg", listOf(pctg.toString()))
                    } 
                     if (par != null) {
                        put("par", listOf(par.toString()))
                    } 
                     if (uid != null) {
                        put("uid", listOf(uid.toString()))
                    } 
                     if (sbs != null) {
                        put("sbs", listOf(sbs.toString()))
                    } 
                     if (ul != null) {
                        put("ul", listOf(ul.toString()))
                    } 
                     if (pd != null) {
                        put("pd", listOf(pd.toString()))
                    } 
                     if (pw != null) {
                        put("pw", listOf(pw.toString()))
                    } 
                     if (ns != null) {
                        put("ns", listOf(ns.toString()))
                    } 
                     if (nopv != null) {
                        put("nopv", listOf(nopv.toString()))
                    } 
                     if (ppt != null) {
                         val moshiDateTimeFormat: JsonAdapter<OffsetDateTime> = Serializer.moshi.adapter(OffsetDateTime::class.java)
                         // `ppt` is formatted the same way as `dt`, through a fresh adapter lookup
                         // with its quotes stripped.
                         this["ppt"] = listOf(moshiDateTimeFormat.toJson(ppt).replace("\"",""))
                    } 
                     if (pmt != null) {
                         val moshiDateTimeFormat: JsonAdapter<OffsetDateTime> = Serializer.moshi.adapter(OffsetDateTime::class.java)
                         // `pmt` is formatted the same way as `dt`.
                         this["pmt"] = listOf(moshiDateTimeFormat.toJson(pmt).replace("\"",""))
                    } 
                     if (cs != null) {
                        put("cs", listOf(cs.toString()))
                    } 
            // `s` and `h` are sent under the keys `_s` and `_h`, not under their parameter names.
            put("_s", listOf(s.toString()))
            put("_h", listOf(h.toString()))
                }

        // The map starts empty but must stay mutable, because `pageviewWithHttpInfo` writes
        // default headers into this same map.
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // The body is null, and because the method is GET, `pageviewWithHttpInfo` never turns it
        // into a request body.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null
        )
    }

    /**
    * Executes the pageview request and wraps the response according to its status.
    */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun pageviewWithHttpInfo(i: kotlin.String, l: kotlin.String, u: kotlin.String, c: kotlin.String, s: kotlin.String, h: kotlin.String, dt: java.time.OffsetDateTime?, r: kotlin.String?, psn: kotlin.String?, pssn: kotlin.String?, ptp: kotlin.String?, pwct: kotlin.Int?, ptl: kotlin.String?, pig: kotlin.String?, ptg: kotlin.String?, pctg: kotlin.String?, par: kotlin.String?, uid: kotlin.String?, sbs: kotlin.Int?, ul: kotlin.Int?, pd: kotlin.Int?, pw: kotlin.String?, ns: kotlin.Int?, nopv: kotlin.Int?, ppt: java.time.OffsetDateTime?, pmt: java.time.OffsetDateTime?, cs: kotlin.String?) : ApiResult<Unit?> = withContext(Dispatchers.IO) {
        val localVariableRequestConfig = buildPageviewRequest(i = i, l = l, u = u, c = c, s = s, h = h, dt = dt, r = r, psn = psn, pssn = pssn, ptp = ptp, pwct = pwct, ptl = ptl, pig = pig, ptg = ptg, pctg = pctg, par = par, uid = uid, sbs = sbs, ul = ul, pd = pd, pw = pw, ns = ns, nopv = nopv, ppt = ppt, pmt = pmt, cs = cs)

        // The path has its slashes trimmed before being appended as segments to the parsed base
        // URL. If `baseUrl` cannot be parsed as an http or https URL, an `IllegalStateException`
        // is thrown before any network activity.
        val localVarUrlBuilder = baseUrl.toHttpUrlOrNull()?.newBuilder()?.addPathSegments(localVariableRequestConfig.path.trim('/'))
            ?: throw IllegalStateException("baseUrl is invalid.")

        // Each list element becomes its own query parameter, with OkHttp percent-encoding both key
        // and value. Every list built here has exactly one element.
        localVariableRequestConfig.query.forEach { query ->
            query.value.forEach { queryValue ->
                localVarUrlBuilder.addQueryParameter(query.key, queryValue)
            }
        }

        val localVarUrl = localVarUrlBuilder.build()
        val localVarHeaders = localVariableRequestConfig.headers

        // Defaults are filled in only when a header is absent or empty, so a value already present
        // in the config is kept.
        if (localVarHeaders["Content-Type"].isNullOrEmpty()) {
            localVarHeaders["Content-Type"] = "application/json"
        }

        if (localVarHeaders["Accept"].isNullOrEmpty()) {
            localVarHeaders["Accept"] = "application/json"
        }

        if (localVarHeaders["Content-Type"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Content-Type header. This is required.")
        }

        if (localVarHeaders["Accept"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Accept header. This is required.")
        }

        // Parameters are dropped and the case is lowered before the content type is compared, so
        // "Application/JSON; charset=utf-8" becomes "application/json".
        val localVarContentType = (localVarHeaders["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())

        // Serializes the request body as a file, multipart form, url-encoded form or JSON, depending on the content type.
        fun requestBody(content: Any?): RequestBody =
            if (content is File) {
                // A `File` is streamed as the body with the request content type, whatever that
                // type is.
                content.asRequestBody(localVarContentType.toMediaTypeOrNull())
            } else if (localVarContentType == "multipart/form-data") {
                // Each map entry becomes one form part. `File` values carry a filename and a
                // content type guessed from the file, while other values are turned to text with
                // `parameterToString` and sent with no media type.
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .apply {
                        @Suppress("UNCHECKED_CAST")
                        (content as Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                val partHeaders = headersOf("Content-Disposition", "form-data; name=\"$key\"; filename=\"${value.name}\"")
                                val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                addPart(partHeaders, value.asRequestBody(fileMediaType))
                            } else {
                                val partHeaders = headersOf("Content-Disposition", "form-data; name=\"$key\"")
                                addPart(partHeaders, parameterToString(value).toRequestBody(null))
                            }
                        }
                    }.build()
            } else if (localVarContentType == "application/x-www-form-urlencoded") {
                // Map values are turned to text with `parameterToString` and url-encoded as form
                // fields.
                FormBody.Builder()
                    .apply {
                        @Suppress("UNCHECKED_CAST")
                        (content as Map<String, Any?>).forEach { (key, value) ->
                            add(key, parameterToString(value))
                        }
                    }.build()
            } else if (localVarContentType.startsWith("application/") && localVarContentType.endsWith("json")) {
                if (content == null) {
                    // Null content yields a zero-length body instead of the JSON text "null".
                    EMPTY_REQUEST
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val bodyAdapter = Serializer.moshi.adapter(Unit::class.java) as JsonAdapter<Any>
                    bodyAdapter.toJson(content).toRequestBody(localVarContentType.toMediaTypeOrNull())
                }
            } else if (localVarContentType == "application/xml") {
                throw UnsupportedOperationException("xml not currently supported.")
            } else {
                throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
            }

        // Only DELETE, PATCH, PUT and POST call `requestBody`. The GET built by
        // `buildPageviewRequest` takes the no-body branch, so none of the content-type branches
        // above can throw for this operation.
        val localVariableRequestBuilder: Request.Builder = when(localVariableRequestConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(localVarUrl).delete(requestBody(localVariableRequestConfig.body))
            RequestMethod.GET -> Request.Builder().url(localVarUrl)
            RequestMethod.HEAD -> Request.Builder().url(localVarUrl).head()
            RequestMethod.PATCH -> Request.Builder().url(localVarUrl).patch(requestBody(localVariableRequestConfig.body))
            RequestMethod.PUT -> Request.Builder().url(localVarUrl).put(requestBody(localVariableRequestConfig.body))
            RequestMethod.POST -> Request.Builder().url(localVarUrl).post(requestBody(localVariableRequestConfig.body))
            RequestMethod.OPTIONS -> Request.Builder().url(localVarUrl).method("OPTIONS", null)
        }

        // `addHeader` appends rather than replaces, so each map entry becomes exactly one header
        // line on the request.
        localVarHeaders.forEach { header ->
            localVariableRequestBuilder.addHeader(header.key, header.value)
        }

        val localVariableRequest = localVariableRequestBuilder.build()

        val localVarCall = client.newCall(localVariableRequest)

        // The call runs asynchronously, and the coroutine stays suspended until `ResponseCallback`
        // resumes it. `CallCanceller` is registered so that cancelling the coroutine while it
        // waits is passed on to the call.
        val localVarResponse: Response = suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation(CallCanceller(localVarCall))
            localVarCall.enqueue(ResponseCallback(continuation))
        }

        // The response Content-Type is normalized the same way as the request one, and it is null
        // when the server sends no such header.
        val localVarAccept = localVarResponse.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())

        // Branch order decides the result. OkHttp's `isRedirect` covers 300, 301, 302, 303, 307
        // and 308, and `isSuccessful` covers 200–299. Any code that no earlier branch matches ends
        // up as `ServerError`.
        val localVarResult: ApiResult<Unit?> = when {
            localVarResponse.isRedirect -> Redirection(localVarResponse.code, localVarResponse.headers.toMultimap())
            localVarResponse.isInformational -> Informational(localVarResponse.message, localVarResponse.code, localVarResponse.headers.toMultimap())
            localVarResponse.isSuccessful -> {
                val localVarBody = localVarResponse.body
                val localVarData: Unit? = if (localVarBody != null) {
                    // `string()` reads the whole body into memory and consumes it. An empty body
                    // gives null data rather than a parse attempt.
                    val bodyContent = localVarBody.string()
                    if (bodyContent.isNotEmpty()) {
                        val responseClass: Class<*> = Unit::class.java
                        if (responseClass == File::class.java) {
                            // File responses are written to a temporary file that is removed on exit.
                            val file = Files.createTempFile(null, null).toFile()
                            file.deleteOnExit()
                            val writer = BufferedWriter(FileWriter(file))
                            writer.write(bodyContent)
                            writer.close()
                            @Suppress("CAST_NEVER_SUCCEEDS")
                            file as Unit
                        } else {
                            // A present Content-Type that is not `application/…json` throws even
                            // on a 2xx response. For example, "text/html" throws and
                            // "application/hal+json" passes, while a missing header skips this
                            // check.
                            if (localVarAccept != null && (!localVarAccept.startsWith("application/") || !localVarAccept.endsWith("json"))) {
                                throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                            }
                            // The parsed value becomes the data of the `Success` result.
                            Serializer.moshi.adapter<Unit?>(typeOf<Unit?>()).fromJson(bodyContent)
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                // The status code is kept alongside the headers, which are converted to a map from
                // each name to its list of values.
                Success(localVarData, localVarResponse.code, localVarResponse.headers.toMultimap())
            }
            // The error body is read into a string for the caller, or is null when the response
            // has no body.
            localVarResponse.isClientError -> ClientError(localVarResponse.message, localVarResponse.body?.string(), localVarResponse.code, localVarResponse.headers.toMultimap())
            else -> ServerError(localVarResponse.message, localVarResponse.body?.string(), localVarResponse.code, localVarResponse.headers.toMultimap())
        }

        return@withContext localVarResult
    }

}
