package app.content3

import de.fenvatec.szapp.core.shared.domain.entity.ErrorCode

/**
 * Error model describing an error.
 */
data class ErrorBody(
    val error: String,
    val message: ErrorMessage,
    val errorId: ErrorCode?
)
