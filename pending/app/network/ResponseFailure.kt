package app.network

import io.ktor.client.statement.HttpResponse

/**
 * Payload for attributeKeys events: the failed response and its cause.
 */
class ResponseFailure(
    private val response: HttpResponse,
    private val cause: Throwable
)
