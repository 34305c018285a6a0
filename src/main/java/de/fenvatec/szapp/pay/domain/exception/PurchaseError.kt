/*
 * Closed set of purchase failures: a singleton for cancellation, and a data class wrapping an
 * optional message and cause.
 */
package de.fenvatec.szapp.pay.domain.exception

sealed class PurchaseError(
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception() {

    object Canceled : PurchaseError()

    data class Unknown(
        override val message: String? = null,
        override val cause: Throwable? = null
    ) : PurchaseError(message, cause)
}
