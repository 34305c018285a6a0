/*
 * Follows a topic by passing it unchanged to the repository's suspending updateTopic call.
 */
package app.ixdavio.domain

import app.topic.Topic
import topics.repository.TopicsRepository

class FollowTopicUseCase(
    private val repository: TopicsRepository,
) {
    suspend fun follow(topic: Topic) {
        repository.updateTopic(topic)
    }
}
