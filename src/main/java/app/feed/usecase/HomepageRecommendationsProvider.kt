/*
 * Supplies homepage recommendation groups by forwarding the ids to exclude to the repository and
 * returning its API-state stream of logo groups.
 */
package app.feed.usecase

import app.articles.repository.ExcludedArticlesSource
import content.ArticlesObserver
import app.content.page.HeaderGroup
import app.content3.ApiState
import kotlinx.coroutines.flow.Flow

internal class HomepageRecommendationsProvider(
    private val homepageRecommendationsRepository: ExcludedArticlesSource
) : ArticlesObserver {
    /**
     * The exclude list is passed on as given, so leaving those articles out rests with the
     * repository.
     */
    override fun observeArticles(excludeArticleIds: List<String>): Flow<ApiState<HeaderGroup.LogoGroup>> =
        homepageRecommendationsRepository.getExcludedArticles(excludeArticleIds)
}
