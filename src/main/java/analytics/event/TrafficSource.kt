package analytics.event

/**
 * Sealed with a final propertyValue, so the SessionSource key only gets "organic" or "push".
 */
sealed class TrafficSource(val propertyValue: String) : PropertyTrackingEvent<String>(PropertyKey.SessionSource) {
    object OrganicSource : TrafficSource("organic")
    object PushSource : TrafficSource("push")
}
