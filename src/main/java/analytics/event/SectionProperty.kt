package analytics.event

/**
 * Nullable value, reported under PropertyKey.ActiveSubscription2 rather than a section key.
 */
class SectionProperty(val value: String?) : PropertyTrackingEvent<String>(PropertyKey.ActiveSubscription2)
