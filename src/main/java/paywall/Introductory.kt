/*
 * Holds an introductory offer's price, payment mode, and period count and unit.
 */
package paywall

data class Introductory(
    val price: Float,
    val paymentMode: PaymentMode,
    val numberOfPeriods: Int,
    val periodUnit: PeriodUnit,
)
