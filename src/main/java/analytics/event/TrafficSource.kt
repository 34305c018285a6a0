package analytics.event

/**
 * Sealed with a fixed value, so SessionSource only gets "organic" or "push".
 */
sealed class TrafficSource(val value: String) : PropertyTrackingEvent<String>(PropertyKey.SessionSource) {
    object OrganicSource : TrafficSource("organic")
    object PushSource : TrafficSource("push")
}
