/*
 * A purchase of a given type, with its SKUs, token and purchase time.
 */
package paywall

data class Purchase(
    val type: PurchaseType,
    val skus: List<String>,
    val token: String,
    val purchaseTime: Long,
    )
