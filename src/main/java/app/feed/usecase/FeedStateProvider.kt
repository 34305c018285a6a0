/*
 * Serves as a HeadlinesSource by returning the repository's latest-articles Refreshable of
 * paginated teasers directly.
 */
package app.feed.usecase

import app.articles.repository.TopicRepository
import app.content.page.PaginatedTeasers
import app.content3.Refreshable
import content.HeadlinesSource

internal class FeedStateProvider(private val feedRepository: TopicRepository) : HeadlinesSource {

   override fun invoke(): Refreshable<PaginatedTeasers> = feedRepository.getLatestArticles()

}
