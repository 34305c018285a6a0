/*
 * Wraps the text of an error message and copies it into ErrorMessage.
 */
package de.fenvatec.szapp.core.shared.domain.entity

import com.squareup.moshi.JsonClass
import app.content3.ErrorMessage

@JsonClass(generateAdapter = true)
data class ApiErrorMessage(
    val text: String
) {
    fun toDto(): ErrorMessage {
        return ErrorMessage(
            text
        )
    }
}
