/*
 * Simple TopicEditPage event pairing a main topic with a UiEventAction.FollowAction.
 */
package analytics.event

data class TopicEditPageEvent(
    val mainTopic: String,
    val action: UiEventAction.FollowAction,
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.TopicEditPage)
