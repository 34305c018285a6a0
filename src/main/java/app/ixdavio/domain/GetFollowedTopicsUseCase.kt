package app.ixdavio.domain

import app.topic.Topic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import topics.repository.TopicsRepository

/**
 * Element order and duplicates from observeTopics are kept; only the list is rebuilt.
 */
class GetFollowedTopicsUseCase(
    private val repository: TopicsRepository,
) {
    operator fun invoke(): Flow<List<Topic>> {
        // Emits a fresh copy of each topic list
        return repository.observeTopics().map { topics -> topics.map { it } }
    }
}
