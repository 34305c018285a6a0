/*
 * Emits a refresh checksum by taking the topics stream's success data and looking up the
 * x-refresh-checksum key in each emitted value.
 */
package app.feed.usecase

import app.articles.repository.TopicRepository
import app.content3.successData
import content.DepartmentRefresher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetMagazineRefreshChecksumHeaderValueUseCaseImpl(
    private val feedRepository: TopicRepository
) : DepartmentRefresher {
    override fun refreshContent(refreshContentId: String?): Flow<String?> {
        return feedRepository.getTopics().successData()
            .map { it["x-refresh-checksum"] }
    }
}
