/*
 * Inputs for a paywall request; unlike the other models here, tracking is required.
 */
package paywall

import app.content3.Tracking

data class PaywallParams(
    val contentId: String,
    val channel: String,
    val locale: PaywallLocale,
    val products: List<Product>,
    val isUserLoggedIn: Boolean,
    val tracking: Tracking
)
