/*
 * Simple TopicFollowed event whose only field is the main topic string.
 */
package analytics.event

data class TopicFollowedEvent(
    val mainTopic: String
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.TopicFollowed)
