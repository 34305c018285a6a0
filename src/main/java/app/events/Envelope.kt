package app.events

/**
 * The stored visitor id and the time it was set (written from app/adid/UuidAdIdentifier.kt, which
 * reads and writes both).
 */
interface Envelope {
    var storedVisitorId: String?
    var storedTimestamp: Long
}
