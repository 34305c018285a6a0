/*
 * Single stateless instance for the FirebaseInAppMessageImpression event type, with no fields of
 * its own.
 */
package analytics.event

data object FirebaseInAppMessageImpressionEvent :
    AnalyticsEvent.SimpleEvent(AnalyticsEventType.FirebaseInAppMessageImpression)
