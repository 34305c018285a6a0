/*
 * Single stateless instance for the FirebaseInAppMessageAction event type; as a data object it
 * gets a readable toString.
 */
package analytics.event

data object FirebaseInAppMessageActionEvent : AnalyticsEvent.SimpleEvent(AnalyticsEventType.FirebaseInAppMessageAction)
