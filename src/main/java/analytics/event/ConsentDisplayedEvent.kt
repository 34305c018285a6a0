package analytics.event

/**
 * An event used to provide information about the consents shown to the user.
 */
data object ConsentDisplayedEvent : AnalyticsEvent.SimpleEvent(AnalyticsEventType.ConsentDisplayed)
