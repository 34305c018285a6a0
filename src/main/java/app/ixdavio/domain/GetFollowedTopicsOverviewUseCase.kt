/*
 * Builds a refreshable overview page by giving the repository's fetchTopicsState a flow of topic
 * titles, derived from each emitted topic list.
 */
package app.ixdavio.domain

import app.content3.Refreshable
import app.topic.FollowedTopicsOverviewPage
import kotlinx.coroutines.flow.map
import topics.repository.TopicsRepository

class GetFollowedTopicsOverviewUseCase(
    private val repository: TopicsRepository,
) {
    operator fun invoke(): Refreshable<FollowedTopicsOverviewPage> {
        return repository.fetchTopicsState {
            // Each emitted list is mapped to titles in the same order, and an empty list becomes
            // an empty title list.
            repository.observeTopics().map { topics -> topics.map { it.title } }
        }
    }
}
