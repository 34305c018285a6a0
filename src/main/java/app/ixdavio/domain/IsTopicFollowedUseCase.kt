/*
 * Reports whether a topic title is subscribed by returning the repository's isSubscribed flow
 * unchanged.
 */
package app.ixdavio.domain

import kotlinx.coroutines.flow.Flow
import topics.repository.TopicsRepository

class IsTopicFollowedUseCase(
    private val repository: TopicsRepository,
) {
    fun isFollowed(topicTitle: String): Flow<Boolean> {
        return repository.isSubscribed(topicTitle)
    }
}
