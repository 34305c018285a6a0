/*
 * Keeps a random UUID visitor id in the envelope storage together with the time it was set, and
 * replaces it once it outlives the configured number of days. Each read may write to storage. Ad
 * tracking is never reported as limited.
 */
package app.adid

import app.events.Envelope
import app.events.EventsConfiguration
import app.visitor.VisitorIdMode
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Implementation of the AdIdentifier interface that generates unique UUIDs that are used as visitor IDs
 */
class UuidAdIdentifier(
    private val configuration: EventsConfiguration,
    private val prefsStorage: Envelope
) : AdIdentifier {
    private val limitAdTrackingEnabled = false

    override val visitorId: String?
        get() {
            val now = currentTimeMillis
            var storedVisitorId = prefsStorage.storedVisitorId
            if (storedVisitorId != null) {
                // A stored id with a zero timestamp is stamped with the current time, so it starts
                // a full lifetime instead of expiring at once.
                if (prefsStorage.storedTimestamp == 0L) {
                    prefsStorage.storedTimestamp = now
                }
                // is it still within lifetime?
                val dtLastVisitorIdChange = prefsStorage.storedTimestamp
                // With a 30-day lifetime, an id set 31 days ago is replaced and one set 10 days
                // ago is kept. A lifetime of 0 produces a new id on every read.
                if (dtLastVisitorIdChange + TimeUnit.DAYS.toMillis(configuration.visitorIdLifetimeDays) <= now) {
                    storedVisitorId = null
                } else if (configuration.visitorIdMode == VisitorIdMode.RELATIVE) {
                    // In RELATIVE mode every read restarts the lifetime, so the id only expires
                    // after that many days without reads.
                    prefsStorage.storedTimestamp = now
                }
                if (storedVisitorId != null) {
                    return storedVisitorId
                }
            }
            // no visitor id stored or previous one expired,: generate new one
            return generateVisitorId()
        }

    /**
     * Writes the id and its timestamp together, so the next read finds a matching, fresh pair.
     */
    fun generateVisitorId(): String {
        val newVisitorId = UUID.randomUUID().toString()
        prefsStorage.storedVisitorId = (newVisitorId)
        prefsStorage.storedTimestamp = (currentTimeMillis)
        return newVisitorId
    }

    val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    override val isLimitAdTrackingEnabled: Boolean
        get() = limitAdTrackingEnabled
}
