/*
 * Sends one GET request to the API root with pageview data carried as query parameters, and turns
 * the HTTP reply into a typed result or an exception. pageview calls pageviewWithHttpInfo, which
 * calls createPageviewRequest to build a RequestConfig, then turns that config into an OkHttp
 * request, sends it and wraps the response as one of the imported result types. pageview then
 * reads the result's responseType and either returns normally or throws. Requests go through the
 * shared ApiClient.client, and the base URL comes from the constructor or from a system property
 * read once.
 */
package elmenex

import com.squareup.moshi.adapter
import de.fenvatec.openapi.click.infrastructure.ClientException
import de.fenvatec.openapi.click.infrastructure.ServerException
import pageview.infrastructure.ApiClient
import pageview.infrastructure.ClientError as ClientErrorResponse
import pageview.infrastructure.Success as Envelope
import pageview.infrastructure.ApiResult as Feed
import pageview.infrastructure.ServerError as PodcastEpisode
import pageview.infrastructure.Informational as RedirectionResponse
import pageview.infrastructure.RequestConfig
import pageview.infrastructure.RequestMethod
import pageview.infrastructure.ResponseCallback
import pageview.infrastructure.Serializer
import pageview.infrastructure.ResponseType as SessionType
import pageview.infrastructure.Redirection as SuccessResponse
import pageview.infrastructure.isClientError
import pageview.infrastructure.isInformational as isRedirection
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.time.OffsetDateTime
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.EMPTY_REQUEST

/**
 * API client for openapi.click
 *
 * @param basePath base URL of the API, defaults to [defaultBasePath]
 */
class ElmeNexApi(basePath: String = defaultBasePath) : ApiClient(basePath) {
	/**
	 * The default base path is read from the system property only on first access and kept for the
	 * life of the process, so later changes to that property are not seen.
	 */
	companion object {
		// Base URL from the system property, falling back to the default endpoint
		val defaultBasePath: String by lazy {
			System.getProperties().getProperty("de.fenvatec.openapi.click.baseUrl", "https://cl.k5a.io")
		}
	}

    /**
     * Click Logging
     *
     * Throws [ClientException] or [ServerException] for error responses.
     *
     * @return Unit
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun pageview(i: String, l: String, c: String, u: String, tu: String, s: String, h: String, time: OffsetDateTime?, r: String?, psn: String?, pssn: String?, ptp: String?, ptl: String?, pig: String?, ptg: String?, pctg: String?, par: String?, pd: Int?, tpsn: String?, tpssn: String?, tptp: String?, tptl: String?, tpig: String?, tptg: String?, tpctg: String?, tpar: String?, tpd: Int?, cr: Int?, cp: Int?, po: String?, cs: String?, ct: Int?) : Unit = withContext(Dispatchers.IO) {
        // Any ClientException or ServerException comes from this when block, not from the
        // transport call, which only returns a wrapped result.
        val localVarResponse = pageviewWithHttpInfo(i = i, l = l, c = c, u = u, tu = tu, s = s, h = h, time = time, r = r, psn = psn, pssn = pssn, ptp = ptp, ptl = ptl, pig = pig, ptg = ptg, pctg = pctg, par = par, pd = pd, tpsn = tpsn, tpssn = tpssn, tptp = tptp, tptl = tptl, tpig = tpig, tptg = tptg, tpctg = tpctg, tpar = tpar, tpd = tpd, cr = cr, cp = cp, po = po, cs = cs, ct = ct)

        when (localVarResponse.responseType) {
            // Success discards the body because the operation returns Unit.
            SessionType.Success -> Unit
            SessionType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            SessionType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            SessionType.ClientError -> {
                // The cast depends on responseType matching the concrete result class that
                // pageviewWithHttpInfo built for the same status.
                val localVarError = localVarResponse as ClientErrorResponse
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarResponse)
            }
            SessionType.ServerError -> {
                val localVarError = localVarResponse as PodcastEpisode
                // The server error body string is kept on the result object, but only its status
                // code and message go into the exception text.
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    /**
     * To obtain the request config of the operation pageview
     *
     * @return RequestConfig
     */
    fun createPageviewRequest(i: String, l: String, c: String, u: String, tu: String, s: String, h: String, time: OffsetDateTime?, r: String?, psn: String?, pssn: String?, ptp: String?, ptl: String?, pig: String?, ptg: String?, pctg: String?, par: String?, pd: Int?, tpsn: String?, tpssn: String?, tptp: String?, tptl: String?, tpig: String?, tptg: String?, tpctg: String?, tpar: String?, tpd: Int?, cr: Int?, cp: Int?, po: String?, cs: String?, ct: Int?) : RequestConfig<Unit> {
        // There is no request body; pageview is a GET, so the request is sent without one.
        val localVariableBody: Unit? = null
        // mutableMapOf keeps insertion order, so the parameters appear in the URL in the order
        // they are added here, with _s and _h last.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        localVariableQuery["i"] = listOf("$i")
        localVariableQuery["l"] = listOf("$l")
        // Moshi writes OffsetDateTime as a quoted JSON string, so the quotes are removed to leave
        // the bare timestamp in the "dt" parameter.
        time?.apply{ localVariableQuery["dt"] = listOf(Serializer.moshi.adapter(OffsetDateTime::class.java).toJson(time).replace("\"", "")) }
        // c, u and tu are non-null, so these entries are always set; the apply wrapper makes no
        // difference here.
        c.apply{ localVariableQuery["c"] = listOf("$c") }
        // Each nullable argument is added only when it is non-null; a null value leaves its key
        // out of the query instead of sending an empty one.
        r?.apply { localVariableQuery["r"] = listOf("$r") }
        u.apply{ localVariableQuery["u"] = listOf("$u") }
        psn?.apply { localVariableQuery["psn"] = listOf("$psn") }
        pssn?.apply { localVariableQuery["pssn"] = listOf("$pssn") }
        ptp?.apply { localVariableQuery["ptp"] = listOf("$ptp") }
        ptl?.apply { localVariableQuery["ptl"] = listOf("$ptl") }
        pig?.apply { localVariableQuery["pig"] = listOf("$pig") }
        ptg?.apply { localVariableQuery["ptg"] = listOf("$ptg") }
        pctg?.apply { localVariableQuery["pctg"] = listOf("$pctg") }
        par?.apply { localVariableQuery["par"] = listOf("$par") }
        // Int values are written in decimal through string templates, for example pd = 42 gives
        // "pd=42".
        pd?.apply{ localVariableQuery["pd"] = listOf("$pd") }
        tu.apply{ localVariableQuery["tu"] = listOf("$tu") }
        tpsn?.apply { localVariableQuery["tpsn"] = listOf("$tpsn") }
        tpssn?.apply { localVariableQuery["tpssn"] = listOf("$tpssn") }
        tptp?.apply { localVariableQuery["tptp"] = listOf("$tptp") }
        tptl?.apply { localVariableQuery["tptl"] = listOf("$tptl") }
        tpig?.apply { localVariableQuery["tpig"] = listOf("$tpig") }
        tptg?.apply { localVariableQuery["tptg"] = listOf("$tptg") }
        tpctg?.apply { localVariableQuery["tpctg"] = listOf("$tpctg") }
        tpar?.apply { localVariableQuery["tpar"] = listOf("$tpar") }
        tpd?.apply{ localVariableQuery["tpd"] = listOf("$tpd") }
        cr?.apply{ localVariableQuery["cr"] = listOf("$cr") }
        cp?.apply{ localVariableQuery["cp"] = listOf("$cp") }
        po?.apply { localVariableQuery["po"] = listOf("$po") }
        cs?.apply { localVariableQuery["cs"] = listOf("$cs") }
        ct?.apply{ localVariableQuery["ct"] = listOf("$ct") }
        // The s and h arguments are sent under the keys "_s" and "_h", not under their own names.
        localVariableQuery["_s"] = listOf("$s")
        localVariableQuery["_h"] = listOf("$h")

        // The map starts empty, so the Content-Type and Accept defaults in pageviewWithHttpInfo
        // fill in both headers.
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        return RequestConfig(
                method = RequestMethod.GET,
                path = "/",
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )
    }

    /**
     * Click Logging
     *
     * Sends the pageview request and wraps the HTTP response.
     *
     * @return Feed<Unit>
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun pageviewWithHttpInfo(i: String, l: String, c: String, u: String, tu: String, s: String, h: String, time: OffsetDateTime?, r: String?, psn: String?, pssn: String?, ptp: String?, ptl: String?, pig: String?, ptg: String?, pctg: String?, par: String?, pd: Int?, tpsn: String?, tpssn: String?, tptp: String?, tptl: String?, tpig: String?, tptg: String?, tpctg: String?, tpar: String?, tpd: Int?, cr: Int?, cp: Int?, po: String?, cs: String?, ct: Int?) : Feed<Unit> = withContext(Dispatchers.IO) {
        val localVariableConfig = createPageviewRequest(i = i, l = l, c = c, u = u, tu = tu, s = s, h = h, time = time, r = r, psn = psn, pssn = pssn, ptp = ptp, ptl = ptl, pig = pig, ptg = ptg, pctg = pctg, par = par, pd = pd, tpsn = tpsn, tpssn = tpssn, tptp = tptp, tptl = tptl, tpig = tpig, tptg = tptg, tpctg = tpctg, tpar = tpar, tpd = tpd, cr = cr, cp = cp, po = po, cs = cs, ct = ct)

        // Builds the request body for the given content and media type
        fun requestBody(content: Any?, mediaType: String): RequestBody =
            if (content is File) {
                // A File body is streamed with the given media type; toMediaTypeOrNull gives null
                // for a type string it cannot parse.
                content.asRequestBody(mediaType.toMediaTypeOrNull())
            } else if (mediaType == "multipart/form-data") {
                val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                @Suppress("UNCHECKED_CAST")
                val parts = content as Map<String, Any?>
                for ((key, value) in parts) {
                    if (value is File) {
                        // File entries get a filename in their Content-Disposition, and their
                        // media type is guessed from the file.
                        val partHeaders = Headers.headersOf("Content-Disposition", "form-data; name=\"$key\"; filename=\"${value.name}\"")
                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                        multipartBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                        continue
                    }
                    // Non-file values are turned into text with parameterToString and sent without
                    // a part media type.
                    multipartBuilder.addPart(Headers.headersOf("Content-Disposition", "form-data; name=\"$key\""), parameterToString(value).toRequestBody(null))
                }
                multipartBuilder.build()
            } else if (mediaType == "application/x-www-form-urlencoded") {
                val formBuilder = FormBody.Builder()
                @Suppress("UNCHECKED_CAST")
                val fields = content as Map<String, Any?>
                for ((key, value) in fields) {
                    // Form fields are converted with parameterToString and URL-encoded by
                    // FormBody.
                    formBuilder.add(key, parameterToString(value))
                }
                formBuilder.build()
            } else if (mediaType.startsWith("application/") && mediaType.contains("json")) {
                if (content == null) {
                    // JSON media types with no content send OkHttp's empty body instead of
                    // serialising null.
                    EMPTY_REQUEST
                } else {
                    Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit).toRequestBody(mediaType.toMediaTypeOrNull())
                }
            } else if (mediaType == "application/xml") {
                throw UnsupportedOperationException("xml not currently supported.")
            } else {
                throw UnsupportedOperationException("requestBody currently only supports JSON body and File body.")
            }

        // An unparsable baseUrl stops the call here, before anything is sent.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("baseUrl is invalid.")
        // The leading slash is trimmed because addPathSegments adds the segments to the end of the
        // base URL's existing path.
        val urlBuilder = httpUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
        for ((key, values) in localVariableConfig.query) {
            for (value in values) {
                // Each value in a key's list becomes its own key=value pair, and addQueryParameter
                // percent-encodes both parts.
                urlBuilder.addQueryParameter(key, value)
            }
        }
        val url = urlBuilder.build()

        // Content-Type and Accept default to JSON when not set
        if (localVariableConfig.headers["Content-Type"].isNullOrEmpty()) {
            localVariableConfig.headers["Content-Type"] = "application/json"
        }
        if (localVariableConfig.headers["Accept"].isNullOrEmpty()) {
            localVariableConfig.headers["Accept"] = "application/json"
        }
        val headers = localVariableConfig.headers
        if (headers["Content-Type"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Content-Type header. This is required.")
        }
        if (headers["Accept"].isNullOrEmpty()) {
            throw IllegalStateException("Missing Accept header. This is required.")
        }
        // Parameters are dropped and case is lowered, so "Application/JSON; charset=utf-8" becomes
        // "application/json".
        val contentType = (headers["Content-Type"] as String).substringBefore(";").lowercase(Locale.getDefault())

        val requestBuilder = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody(localVariableConfig.body, contentType))
            // GET gets no body, so the Content-Type chosen above has no body to describe.
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody(localVariableConfig.body, contentType))
            RequestMethod.PUT -> Request.Builder().url(url).put(requestBody(localVariableConfig.body, contentType))
            RequestMethod.POST -> Request.Builder().url(url).post(requestBody(localVariableConfig.body, contentType))
            RequestMethod.OPTIONS -> Request.Builder().url(url).method("OPTIONS", null)
        }
        for ((key, value) in headers) {
            // addHeader appends rather than replaces, so a name set by the builder and by this map
            // would appear twice.
            requestBuilder.addHeader(key, value)
        }
        val localVariableRequest: Request = requestBuilder.build()

        // The call is queued on OkHttp's dispatcher, and ResponseCallback resumes this coroutine
        // with the response or the failure.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            ApiClient.client.newCall(localVariableRequest).apply {
                // Cancelling the coroutine cancels the HTTP call, so a cancelled caller does not
                // leave the request running.
                continuation.invokeOnCancellation { this.cancel() }
                enqueue(ResponseCallback(continuation))
            }
        }

        // The response Content-Type is normalised the same way as the request's, and is null when
        // the header is missing.
        val localVariableContentType = response.header("Content-Type")?.substringBefore(";")?.lowercase(Locale.getDefault())
        when {
            // OkHttp's isRedirect is true for 300, 301, 302, 303, 307 and 308, and it is tested
            // first, so those codes become SuccessResponse without a message or body.
            response.isRedirect -> return@withContext SuccessResponse(response.code, response.headers.toMultimap())
            response.isRedirection -> return@withContext RedirectionResponse(response.message, response.code, response.headers.toMultimap())
            // isSuccessful covers status codes 200 to 299.
            response.isSuccessful -> {
                var responseBody: Unit? = null
                // string() reads the whole body into memory and consumes it, so the body can only
                // be read once.
                val bodyContent = response.body?.string()
                // An empty or missing body leaves responseBody null without trying to parse it.
                if (bodyContent != null && bodyContent.isNotEmpty()) {
                    if (Unit::class.java == File::class.java) {
                        val tempFile = Files.createTempFile(null, null).toFile()
                        tempFile.deleteOnExit()
                        val writer = FileWriter(tempFile)
                        writer.buffered().apply { write(bodyContent); close() }
                        responseBody = tempFile as Unit
                    } else {
                        // A Content-Type that is present but not an application JSON type throws;
                        // a missing Content-Type still goes to JSON parsing.
                        if (localVariableContentType != null && (!localVariableContentType.startsWith("application/") || !localVariableContentType.contains("json"))) {
                            throw UnsupportedOperationException("responseBody currently only supports JSON body.")
                        }
                        responseBody = Serializer.moshi.adapter<Unit?>().fromJson(bodyContent)
                    }
                }
                // Status code and all headers, as a name-to-values map, are kept next to the
                // parsed body.
                return@withContext Envelope(responseBody, response.code, response.headers.toMultimap())
            }
            // The error body is read as plain text and kept on the result so callers can inspect
            // it.
            response.isClientError -> return@withContext ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> return@withContext PodcastEpisode(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }
    }

}
