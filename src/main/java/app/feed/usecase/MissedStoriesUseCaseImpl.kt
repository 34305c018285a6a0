/*
 * Acts as the ArticleReadMarker by passing the given article IDs to the repository's
 * getReadArticles and returning its flow of TitleGroup API states unchanged.
 */
package app.feed.usecase

import app.articles.repository.ReadArticlesSource
import app.content.page.HeaderGroup.TitleGroup
import app.content3.ApiState
import content.ArticleReadMarker
import kotlinx.coroutines.flow.Flow

internal class MissedStoriesUseCaseImpl(private val missedStoriesRepository: ReadArticlesSource) :
    ArticleReadMarker {
    override suspend fun markArticlesRead(readArticleIds: List<String>): Flow<ApiState<TitleGroup>> {
        return missedStoriesRepository.getReadArticles(readArticleIds)
    }
}
