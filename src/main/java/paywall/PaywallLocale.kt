/*
 * A region and language pair that is sent with paywall params.
 */
package paywall

data class PaywallLocale(
    val region: String,
    val language: String,
)
