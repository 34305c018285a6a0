/*
 * Exposes the collapsed group ids from the collapse store as the followed-topics stream, passing
 * the flow through unchanged.
 */
package app.feed.usecase

import app.articles.repository.ArticleCollapseStore
import content.FollowedTopicsSource
import kotlinx.coroutines.flow.Flow

internal class GarleZaProvider(
    private val garleZaRepository: ArticleCollapseStore
) : FollowedTopicsSource {
    override fun invoke(): Flow<Set<String>> =
        garleZaRepository.getCollapsedGroupIds()
}
