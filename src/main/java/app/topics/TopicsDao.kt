package app.topics

import app.topic.data.DbTopic
import kotlinx.coroutines.flow.Flow

/**
 * The followed topics stored in the saved_topics table of TopicsDatabase, keyed by title
 * (TopicsDaoImpl).
 */
interface TopicsDao {
    fun isSubscribed(title: String): Flow<Boolean>

    fun getTopics(): Flow<List<DbTopic>>

    suspend fun insertTopic(topic: DbTopic)

    suspend fun deleteTopic(topic: DbTopic)
}
