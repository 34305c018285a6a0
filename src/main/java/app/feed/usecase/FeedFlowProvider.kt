/*
 * Acts as the BannerSource: each invoke call returns the repository's refreshable popular-articles
 * pages unchanged, with no caching here.
 */
package app.feed.usecase

import app.articles.repository.TopicRepository
import app.content.page.PaginatedTeasers
import app.content3.Refreshable
import content.BannerSource

class FeedFlowProvider(
    private val feedRepository: TopicRepository
) : BannerSource {
    override fun invoke(): Refreshable<PaginatedTeasers> {
        return feedRepository.getPopularArticles()
    }
}
