/*
 * Implements OffersInteractor over a BillingRepository and an OfferStreamProvider, kept as private
 * constructor properties.
 */
package offers

import app.paywall.OfferStreamProvider
import billing.BillingRepository

class OffersInteractorImpl(
    private val gateway: BillingRepository,
    private val router: OfferStreamProvider,
) : OffersInteractor
