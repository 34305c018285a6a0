package analytics.event

import app.content3.Tracking

/**
 * Each subclass fixes its eventType in the constructor, so callers never pass it.
 */
sealed class AnalyticsEvent(val eventType: AnalyticsEventType) {

    /** analytics events without tracking data */
    sealed class SimpleEvent(eventType: AnalyticsEventType) : AnalyticsEvent(eventType)

    /** events carrying a [Tracking] model */
    sealed class TrackedEvent(
        eventType: AnalyticsEventType,
        open val tracking: Tracking
    ) : AnalyticsEvent(eventType)
}

/** The event files name the two kinds without their outer class. */
typealias SimpleEvent = AnalyticsEvent.SimpleEvent
typealias TrackedEvent = AnalyticsEvent.TrackedEvent
