/*
 * Request payload carrying the old and new password together with the login token.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ChangePasswordRequestBody(
    val oldPassword: String,
    val newPassword: String,
    val loginToken: String,
)
