package de.fenvatec.szapp.core.shared.domain.entity

/**
 * Wraps a thrown exception (I/O error, parsing error, ...) raised while calling the backend.
 */
data class TechnicalException(
    val throwable: Throwable
) : SzAppException()
