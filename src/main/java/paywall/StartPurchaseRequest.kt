/*
 * Request to buy a product, with two optional tracking values and a mutable retry flag that
 * defaults to false.
 */
package paywall

import app.content3.Tracking

data class StartPurchaseRequest(
    val productId: String,
    val tracking: Tracking?,
    val nativeTracking: Tracking?,
    var isRetryRequest: Boolean = false
    )
