/*
 * Exception that carries only a message, with no cause attached.
 */
package de.fenvatec.szapp.pay.data.source.impl

class BillingException(message: String) : Exception(message)
