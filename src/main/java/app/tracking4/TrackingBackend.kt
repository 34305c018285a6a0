/*
 * Contract for a single analytics destination: it is set up with init, receives tracking-setting
 * updates and user properties, and sends events from a suspending call.
 */
package app.tracking4

import analytics.event.AnalyticsEvent
import analytics.event.PropertyTrackingEvent

interface TrackingBackend {

    fun init()

    fun updateTrackingSetting(trackingSetting: analytics.event.TrackingConfig)

    /**
     * Sets a user property
     */
    fun <T> trackUserProperty(userPropertyEvent: PropertyTrackingEvent<T>)

    /**
     * Send an [AnalyticsEvent]
     */
    suspend fun sendEvent(trackingEvent: AnalyticsEvent)
}
