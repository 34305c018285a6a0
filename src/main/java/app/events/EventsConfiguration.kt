package app.events

import app.visitor.VisitorIdMode

/**
 * How long a generated visitor id lives and how its lifetime is counted (written from
 * app/adid/UuidAdIdentifier.kt, which reads both).
 */
interface EventsConfiguration {
    val visitorIdLifetimeDays: Long
    val visitorIdMode: VisitorIdMode
}
