/*
 * Contract for the app-facing tracker: it can be switched on and off, exposes that state as a
 * flow, forwards user properties and events, and sends click URLs.
 */
package app.tracking4

import analytics.event.AnalyticsEvent
import analytics.event.PropertyTrackingEvent
import kotlinx.coroutines.flow.Flow

interface TrackingManager {
    val enabledFlow: Flow<Boolean>

    fun init()
    fun setEnabled(isEnabled: Boolean)
    fun <T> trackUserProperty(userPropertyEvent: PropertyTrackingEvent<T>)
    fun trackEvent(trackingEvent: AnalyticsEvent)
    fun sendClickUrl(clickUrl: String)

    data class Config(val isProdDebug: Boolean)
}
