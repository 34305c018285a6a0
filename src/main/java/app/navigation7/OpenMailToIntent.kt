/*
 * A data class, so two intents holding the same href string compare equal.
 */
package app.navigation7

data class OpenMailToIntent(
    val href: String,
):ExternalIntent()
