/*
 * Simple TopicUnfollowed event whose only field is the main topic string.
 */
package analytics.event

data class TopicUnfollowedEvent(
    val mainTopic: String
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.TopicUnfollowed)
