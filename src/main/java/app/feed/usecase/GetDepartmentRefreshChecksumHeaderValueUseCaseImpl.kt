/*
 * Turns a department id into a stream of its refresh checksum header, read from the repository's
 * department response through successData.
 */
package app.feed.usecase

import app.articles.repository.TopicRepository
import content.ArticleRefresher
import app.content3.successData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

internal class GetDepartmentRefreshChecksumHeaderValueUseCaseImpl(
    private val feedRepository: TopicRepository
) : ArticleRefresher {
    /**
     * A null id skips the repository entirely and yields an empty flow, which completes without
     * emitting any value.
     */
    override fun refreshContent(refreshContentId: String?): Flow<String?> =
        refreshContentId?.let { feedRepository.getDepartment(it).successData().map { body -> body["x-refresh-checksum"] } }
            ?: emptyFlow()
}
