/*
 * Models a generated client's answer as one ApiResult subclass per status class. Each subclass
 * carries its status code and headers, so callers branch on responseType or on the subclass to
 * reach data, statusText, message or body.
 */
package pageview.infrastructure

import network.Response

/** The kind of an HTTP answer, by its status code range. */
enum class ResponseType {
    Success, Informational, Redirection, ClientError, ServerError
}

/**
 * An answer of the generated OpenAPI clients (PageviewLoggerApi, ElmeNexApi), one subclass per
 * [ResponseType].
 */
abstract class ApiResult<T>(val responseType: ResponseType) : Response {
    /**
     * Defaults to -1 in every subclass except ServerError, so -1 means no code was passed.
     */
    abstract val statusCode: Int
    /**
     * Header names map to every value sent under that name.
     */
    abstract val headers: Map<String, List<String>>
}

/**
 * data is nullable, so a success can carry no decoded body.
 */
class Success<T>(
    val data: T?,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf(),
) : ApiResult<T>(ResponseType.Success)

class Informational<T>(
    val statusText: String,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf(),
) : ApiResult<T>(ResponseType.Informational)

class Redirection<T>(
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf(),
) : ApiResult<T>(ResponseType.Redirection)

class ClientError<T>(
    val message: String? = null,
    val body: Any? = null,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf(),
) : ApiResult<T>(ResponseType.ClientError)

/**
 * Unlike the other subclasses, it takes statusCode and headers without defaults, so each
 * ServerError is built with both.
 */
class ServerError<T>(
    val message: String? = null,
    val body: Any? = null,
    override val statusCode: Int,
    override val headers: Map<String, List<String>>,
) : ApiResult<T>(ResponseType.ServerError)
