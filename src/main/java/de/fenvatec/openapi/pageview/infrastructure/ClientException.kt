/*
 * Unchecked, subclassable exception for client errors, carrying an optional status code (-1 when
 * none is given) and an optional Response.
 */
package de.fenvatec.openapi.pageview.infrastructure

import network.Response

/**
 * Exception class for all client exceptions.
 */
@Suppress("unused")
open class ClientException(
    message: String? = null,
    @Suppress("MemberVisibilityCanBePrivate")
    val statusCode: Int = -1,
    @Suppress("MemberVisibilityCanBePrivate")
    val response: Response? = null,
) : RuntimeException(message) {

    companion object
}
