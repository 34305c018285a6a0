/*
 * Sealed base that ties a property-tracking event to its PropertyKey, with T naming the tracked
 * value type.
 */
package analytics.event

sealed class PropertyTrackingEvent<T>(val property: PropertyKey)
