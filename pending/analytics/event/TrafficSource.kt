package analytics.event

/**
 * Sealed with a final propertyValue, so SessionSourceKey only gets "organic" or "push".
 */
sealed class TrafficSource(final override val propertyValue: String) : PropertyTrackingEvent<String>(PropertyKey.SessionSourceKey) {
    object OrganicSource : TrafficSource("organic")
    object PushSource : TrafficSource("push")
}
