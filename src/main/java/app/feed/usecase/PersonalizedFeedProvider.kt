/*
 * Builds the personalized article feed from the repository's latest-read articles, wiring in saved
 * article ids from the bookmark repository.
 */
package app.feed.usecase

import app.articles.repository.TopicRepository
import content.ArticlesSource
import app.content.page.PaginatedTeasers
import app.content3.Refreshable
import bookmark.BookmarkRepository

internal class PersonalizedFeedProvider(
    private val feedRepository: TopicRepository,
    private val savedArticlesModule: BookmarkRepository
) : ArticlesSource {
    /**
     * A method reference is passed rather than a list, so the repository decides when and how
     * often saved ids are read.
     */
    override fun invoke(): Refreshable<PaginatedTeasers> =
        feedRepository.getLatestReadArticles(savedArticlesModule::getSavedIdList)
}
