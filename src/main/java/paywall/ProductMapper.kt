/*
 * Maps products and their introductory offers to API models, copying plain values and converting
 * enums by constant name.
 */
package paywall

import paywall.PaymentMode as ApiPaymentMode
import paywall.PeriodUnit as ApiPeriodUnit
import de.fenvatec.szapp.pay.data.model.ApiPaywallIntroductory
import de.fenvatec.szapp.pay.data.model.ApiPaywallProduct

/**
 * valueOf looks up each enum constant by its name and throws IllegalArgumentException if no
 * constant has that name.
 */
fun Introductory.toApiIntroductory(): ApiPaywallIntroductory {
    return ApiPaywallIntroductory(
        price = this.price,
        paymentMode = ApiPaymentMode.valueOf(this.paymentMode.name),
        numberOfPeriods = this.numberOfPeriods,
        periodUnit = ApiPeriodUnit.valueOf(this.periodUnit.name)
    )
}

/**
 * A null introductory stays null instead of being mapped, and offerId is passed through even when
 * it is null.
 */
fun Product.toApiProduct(): ApiPaywallProduct {
    return ApiPaywallProduct(
        productId = this.productId,
        offerId = this.offerId,
        price = this.price,
        currencyCode = this.currencyCode,
        introductory = this.introductory?.toApiIntroductory()
    )
}
