/*
 * Unchecked exception for client-side failures. It holds a status code (default -1) and an
 * optional response.
 */
package de.fenvatec.openapi.click.infrastructure

import network.Response

open class ClientException(message: kotlin.String? = null, private val statusCode: Int = -1, private val response: Response? = null) : RuntimeException(message) {
    companion object
}
