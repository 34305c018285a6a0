/*
 * Request payload carrying new first and last names together with the login token.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ChangeNameRequestBody(
    val firstName: String,
    val lastName: String,
    val loginToken: String,
)
