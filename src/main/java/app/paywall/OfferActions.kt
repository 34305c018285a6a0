/*
 * Forwards redeemOffer straight to BillingRepository.consumePurchase with the given product ID.
 */
package app.paywall

import billing.BillingRepository

class OfferActions(private val offerRepository: BillingRepository) {
    fun redeemOffer(productId: String) = offerRepository.consumePurchase(productId)
}
