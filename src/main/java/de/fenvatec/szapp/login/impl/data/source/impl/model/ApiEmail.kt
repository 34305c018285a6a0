/*
 * Carries one JSON email string and converts it into a profile Email.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import profile.Email

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ApiEmail(
    val email: String,
) {
    fun toEmail() = Email(email)
}
