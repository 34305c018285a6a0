package app.network

import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder

/**
 * Builds Headers only, from a fresh HeadersBuilder on each call.
 */
inline fun buildRequest(block: HeadersBuilder.() -> Unit): Headers =
    HeadersBuilder().apply(block).build()
