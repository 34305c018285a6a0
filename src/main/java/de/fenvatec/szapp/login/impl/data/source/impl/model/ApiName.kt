/*
 * Holds first and last name strings from JSON and passes both, in that order, to Name.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import profile.Name

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ApiName(
    val firstName: String,
    val lastName: String,
) {
    fun toName() = Name(firstName, lastName)
}
