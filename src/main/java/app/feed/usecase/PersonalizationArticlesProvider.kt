/*
 * Acts as the ShortcutsSource: invoke returns the repository's refreshable read-articles pages and
 * hands the repository a reference to BookmarkRepository.getSavedIdList, not a list fetched up
 * front, so the repository decides when saved ids are read.
 */
package app.feed.usecase

import app.articles.repository.TopicRepository
import app.content.page.PaginatedTeasers
import app.content3.Refreshable
import bookmark.BookmarkRepository
import content.ShortcutsSource

class PersonalizationArticlesProvider(
    private val feedRepository: TopicRepository,
    private val savedArticlesModule: BookmarkRepository
) : ShortcutsSource {
    override fun invoke(): Refreshable<PaginatedTeasers> {
        return feedRepository.getReadArticlesRefreshable(savedArticlesModule::getSavedIdList)
    }
}
