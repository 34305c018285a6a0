package analytics.event

/**
 * Nullable value, reported under PropertyKey.ActiveSubscription1Key rather than a screen key.
 */
class ScreenProperty(override val propertyValue: String?) : PropertyTrackingEvent<String>(PropertyKey.ActiveSubscription1Key)
