package offers

/**
 * The paywall's offers: purchases go through the shared BillingRepository (see OffersInteractorImpl).
 */
interface OffersInteractor
