/*
 * Turns a topic id into a flow of its refresh checksum. The repository's topic result is narrowed
 * to successful response headers by successData, and each Headers value is then mapped to one
 * header entry. That mapping is done by a small hand-written Flow and FlowCollector pair that
 * wraps the downstream collector, rather than by a map operator.
 */
package app.feed.usecase

import app.articles.repository.TopicRepository
import app.content3.successData
import content.FeedRefresher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import okhttp3.Headers

class TopicRefreshChecksumHeader(
    private val feedRepository: TopicRepository,
) : FeedRefresher {

    // Emits the refresh checksum header of the topic; without an id nothing is emitted.
    override fun refreshContent(refreshContentId: String?): Flow<String?> {
        return if (refreshContentId != null) {
            ChecksumHeaderFlow(feedRepository.getTopic(refreshContentId).successData())
        } else {
            emptyFlow()
        }
    }

    private class ChecksumHeaderFlow(
        private val flow: Flow<Headers>
    ) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(ChecksumHeaderCollector(collector))
        }
    }

    private class ChecksumHeaderCollector(
        private val collector: FlowCollector<String?>
    ) : FlowCollector<Headers> {
        override suspend fun emit(value: Headers) {
            // OkHttp Headers lookup ignores case and returns null when the header is absent, so a
            // missing checksum is emitted as null rather than skipped.
            collector.emit(value["x-refresh-checksum"])
        }
    }
}
