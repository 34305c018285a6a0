/*
 * A data class carrying three non-null strings; two intents are equal only when email, subject and
 * text all match.
 */
package app.navigation7

data class OpenSendEmailIntent(
    val email: String,
    val subject: String,
    val text: String
) : ExternalIntent()
