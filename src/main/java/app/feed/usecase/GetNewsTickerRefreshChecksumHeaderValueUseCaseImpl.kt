/*
 * Emits a refresh checksum by taking the departments stream's success data and looking up the
 * x-refresh-checksum key in each emitted value.
 */
package app.feed.usecase

import app.articles.repository.TopicRepository
import app.content3.successData
import content.GroupRefresher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetNewsTickerRefreshChecksumHeaderValueUseCaseImpl(
    private val feedRepository: TopicRepository
) : GroupRefresher {
    override fun refreshContent(refreshContentId: String?): Flow<String?> {
        return feedRepository.getDepartments().successData()
            .map { it["x-refresh-checksum"] }
    }
}
