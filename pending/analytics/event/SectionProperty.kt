package analytics.event

/**
 * Nullable value, reported under PropertyKey.ActiveSubscription2Key rather than a section key.
 */
class SectionProperty(override val propertyValue: String?) : PropertyTrackingEvent<String>(PropertyKey.ActiveSubscription2Key)
