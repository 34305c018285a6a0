/*
 * Observes articles as a flow of API states of a logo group, given ids to exclude.
 */
package content

import app.content.page.HeaderGroup
import app.content3.ApiState
import kotlinx.coroutines.flow.Flow

interface ArticlesObserver {
    fun observeArticles(excludeArticleIds: List<String>): Flow<ApiState<HeaderGroup.LogoGroup>>
}
