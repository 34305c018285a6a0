/*
 * Declares one shared SzAppException instance for a missing header, visible only inside its
 * module.
 */
package de.fenvatec.szapp.core.shared.domain.entity

internal object MissingHeaderException : SzAppException()
