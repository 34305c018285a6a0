/*
 * A sealed root exception, so its subclasses must share this package and module.
 */
package de.fenvatec.szapp.core.shared.domain.entity

sealed class SzAppException : Exception()
