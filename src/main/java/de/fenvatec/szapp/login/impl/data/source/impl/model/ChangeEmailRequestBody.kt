/*
 * Request payload that pairs a new email address with the login token.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ChangeEmailRequestBody(
    val email: String,
    val loginToken: String,
)
