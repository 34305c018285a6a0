/*
 * Declares topic access: a Flow telling whether a title is subscribed, a Flow of all topics, a
 * suspending update, and a refreshable followed-topics page.
 */
package topics.repository

import app.content3.Refreshable
import app.topic.FollowedTopicsOverviewPage
import app.topic.Topic
import kotlinx.coroutines.flow.Flow

interface TopicsRepository {

    @Suppress("EXPERIMENTAL_ANNOTATION_ON_WRONG_TARGET")
    fun isSubscribed(title: String): Flow<@JvmSuppressWildcards Boolean>

    @Suppress("EXPERIMENTAL_ANNOTATION_ON_WRONG_TARGET")
    fun observeTopics(): Flow<@JvmSuppressWildcards List<Topic>>

    suspend fun updateTopic(topic: Topic)

    /**
     * The caller supplies the topic ids as a suspending lambda that returns a Flow of id lists.
     */
    fun fetchTopicsState(getTopicIds: suspend () -> Flow<List<String>>): Refreshable<FollowedTopicsOverviewPage>
}
