package analytics.event

/**
 * As a data class, two events with the same buttonName compare equal.
 */
data class InterestedInEvent(
    val buttonName: String
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.InterestedInClicked)
