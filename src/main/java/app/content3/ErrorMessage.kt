/*
 * Wraps a single error text, used as ErrorBody's message field.
 */
package app.content3

data class ErrorMessage(
    val text: String
)
