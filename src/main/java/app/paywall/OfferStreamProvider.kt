/*
 * Exposes BillingRepository.observePurchases unchanged through getOffers, adding no logic of its
 * own.
 */
package app.paywall

import billing.BillingRepository

class OfferStreamProvider(private val offerRepository: BillingRepository){
    fun getOffers() = offerRepository.observePurchases()
}
