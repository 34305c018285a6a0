/*
 * Common contract for anything that supplies a visitor id and a limit-ad-tracking flag.
 */
package app.adid

interface AdIdentifier {
    val visitorId: String?
    val isLimitAdTrackingEnabled: Boolean
}
