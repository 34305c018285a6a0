/*
 * Request payload carrying only the login token for a profile deletion.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DeleteProfileRequestBody(
    val loginToken: String,
)
