/*
 * Holds a parsed error response and converts it to ErrorBody; an errorId that matches no ErrorCode
 * becomes null.
 */
package de.fenvatec.szapp.core.shared.domain.entity

import com.squareup.moshi.JsonClass
import app.content3.ErrorBody

@JsonClass(generateAdapter = true)
data class ApiErrorBody(
    val error: String,
    val message: ApiErrorMessage,
    val errorId: String?
) {
    fun toDto(): ErrorBody {
        return ErrorBody(
            error,
            message.toDto(),
            ErrorCode.fromString(errorId)
        )
    }
}
