/*
 * A purchasable product with price, currency, an optional offer id and introductory offer.
 */
package paywall

data class Product(
    val productId: String,
    val offerId: String?,
    val price: Float,
    val currencyCode: String,
    val introductory: Introductory?,
)
