package app.analytics.piano.util

import analytics.event.EventParam
import analytics.event2.AnalyticsParam
import app.content3.TrackingMap
import io.piano.android.analytics.model.Property
import io.piano.android.analytics.model.PropertyName

/**
 * Builds the Piano Analytics properties of an event in a map keyed by property name, so a later
 * put under the same name replaces the earlier one. A null value puts nothing.
 */
object PianoEventHelper {

    fun put(properties: MutableMap<String, Property>, param: EventParam, value: Any?) {
        property(param.paramName, value)?.let { properties[param.paramName] = it }
    }

    fun putParam(properties: MutableMap<String, Property>, param: AnalyticsParam, value: String?) {
        property(param.paramName, value)?.let { properties[param.paramName] = it }
    }

    /** Each entry of the event's Piano tracking data becomes a property of the same name. */
    fun putTracking(properties: MutableMap<String, Property>, tracking: TrackingMap) {
        tracking.forEach { (key, value) -> property(key, value)?.let { properties[key] = it } }
    }

    fun putExperiments(properties: MutableMap<String, Property>, param: EventParam, experiments: Array<String>) {
        properties[param.paramName] = Property(PropertyName(param.paramName), experiments)
    }

    /** A null value removes the user property, so later events no longer carry it. */
    fun setUserProperty(properties: MutableMap<String, Property>, key: String, value: String?) {
        if (value == null) properties.remove(key) else properties[key] = Property(PropertyName(key), value)
    }

    private fun property(name: String, value: Any?): Property? = when (value) {
        null -> null
        is String -> Property(PropertyName(name), value)
        is Int -> Property(PropertyName(name), value)
        is Long -> Property(PropertyName(name), value)
        is Double -> Property(PropertyName(name), value)
        is Boolean -> Property(PropertyName(name), value)
        else -> Property(PropertyName(name), value.toString())
    }
}
