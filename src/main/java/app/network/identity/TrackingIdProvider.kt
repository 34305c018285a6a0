package app.network.identity

/**
 * The tracking id for the Tracking-ID request header; null when there is none.
 */
interface TrackingIdProvider {
    fun trackingId(): String?
}
