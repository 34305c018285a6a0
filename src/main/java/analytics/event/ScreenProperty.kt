package analytics.event

/**
 * Nullable value, reported under PropertyKey.ActiveSubscription1 rather than a screen key.
 */
class ScreenProperty(val value: String?) : PropertyTrackingEvent<String>(PropertyKey.ActiveSubscription1)
