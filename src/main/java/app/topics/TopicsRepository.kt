package app.topics

import app.content3.ApiState
import app.topic.FollowedTopicsOverviewPage
import kotlinx.coroutines.flow.Flow

/**
 * Hosts endpoint operations for wrapped topic overview bookmarks.
 */
interface TopicsRepository {

    /**
     * Retrieves topic overview bookmarks for provided [topicIds].
     *
     * @param topicIds of topics.
     * @param ignoreCache, as flag for skipping http client caching mechanism.
     *
     * @return [Flow] of states referencing wrapped domain element.
     */
    fun loadTopics(topicIds: List<String>, ignoreCache: Boolean): Flow<ApiState<FollowedTopicsOverviewPage>>
}
