/*
 * Holds a price, a payment mode, and a count of periods of a given unit; all four are required.
 */
package de.fenvatec.szapp.pay.data.model

import paywall.PaymentMode
import paywall.PeriodUnit
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPaywallIntroductory(
    val price: Float,
    val paymentMode: PaymentMode,
    val numberOfPeriods: Int,
    val periodUnit: PeriodUnit,
)
