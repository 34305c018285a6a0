/*
 * Ways an introductory offer is paid; ProductMapper looks these constants up by name.
 */
package paywall

enum class PaymentMode {
    PayAsYouGo,
    PayUpFront,
    FreeTrial,
}
