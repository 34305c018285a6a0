/*
 * Acts as the TopicObserver by mapping a topic id directly to the repository's refreshable
 * TopicPage, with no caching or transformation in between.
 */
package app.feed.usecase

import app.articles.repository.TopicRepository
import app.content.page.TopicPage
import app.content3.Refreshable
import content.TopicObserver

internal class TopicFeedProvider(
    private val feedRepository: TopicRepository
) : TopicObserver {
    override fun observeTopic(topicId: String): Refreshable<TopicPage> =
        feedRepository.getTopicPage(topicId)
}
