/*
 * Single stateless instance for the FirebaseInAppMessageDismiss event type, with no fields of its
 * own.
 */
package analytics.event

data object FirebaseInAppMessageDismissEvent : AnalyticsEvent.SimpleEvent(AnalyticsEventType.FirebaseInAppMessageDismiss)
