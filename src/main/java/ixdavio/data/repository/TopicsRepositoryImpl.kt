/*
 * Stores topic subscriptions by title in a local DAO and loads the pages of followed topics from a
 * separate topics source. Reads of subscription state and the topic list go straight to the DAO as
 * flows. updateTopic uses the current subscription flag to decide whether to delete or insert.
 * fetchTopicsState builds a refreshable state whose loads restart on each refresh trigger.
 */
package ixdavio.data.repository

import app.content3.Refreshable
import app.content3.RefreshableStates
import app.content3.aggregateToInclusiveState
import app.topic.FollowedTopicsOverviewPage
import app.topic.Topic
import app.topic.data.DbTopic
import app.topics.TopicsRepository as FenbeLioDataSource
import app.topics.TopicsDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import topics.repository.TopicsRepository

class TopicsRepositoryImpl(
    private val dao: TopicsDao,
    private val fenbeLioDataSource: FenbeLioDataSource,
) : TopicsRepository {
    override fun isSubscribed(title: String): Flow<Boolean> = dao.isSubscribed(title)

    override fun observeTopics(): Flow<List<Topic>> {
        return dao.getTopics().map { topics -> topics.map { it.toTopic() } }
    }

    /**
     * Each trigger emission cancels any load still running, takes only the first list of ids from
     * getTopicIds, and passes the refresh flag on to loadTopics.
     */
    override fun fetchTopicsState(getTopicIds: suspend () -> Flow<List<String>>): Refreshable<FollowedTopicsOverviewPage> {
        // Reloads the followed topics each time a refresh is triggered
        return RefreshableStates.create { refreshTrigger ->
            refreshTrigger.flatMapLatest { refresh ->
                getTopicIds().firstOrNull().let { topicIds ->
                    if (topicIds.isNullOrEmpty()) {
                        // When the ids are null or empty, nothing is emitted for that trigger.
                        emptyFlow()
                    } else {
                        fenbeLioDataSource.loadTopics(
                            topicIds,
                            refresh,
                        )
                    }
                }
            }
                .aggregateToInclusiveState()
        }
    }

    override suspend fun updateTopic(topic: Topic) {
        // Acts as a toggle: a subscribed title is deleted, any other is inserted, so the
        // subscription is keyed by title alone.
        if (isSubscribed(topic.title).first()) dao.deleteTopic(topic.toTopicEntity()) else dao.insertTopic(topic.toTopicEntity())
    }

    /**
     * Only the title is carried into the stored entity.
     */
    private fun Topic.toTopicEntity() = DbTopic(title = title)
}
