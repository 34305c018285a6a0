/*
 * Streams the refresh checksum header from the featured topics response, mapping each successData
 * value to its x-refresh-checksum entry.
 */
package app.feed.usecase

import app.articles.repository.TopicRepository
import content.TopicRefresher
import app.content3.successData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetHomepageRefreshChecksumHeaderValueUseCaseImpl(
    private val feedRepository: TopicRepository
) : TopicRefresher {
    override fun refreshContent(refreshContentId: String?): Flow<String?> =
        feedRepository.getFeaturedTopics().successData().map { it["x-refresh-checksum"] }
}
