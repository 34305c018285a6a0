/*
 * Declares a lookup turning excluded article IDs into a flow of logo-group API states.
 */
package app.articles.repository

import app.content.page.HeaderGroup
import app.content3.ApiState
import kotlinx.coroutines.flow.Flow

interface ExcludedArticlesSource {
    fun getExcludedArticles(excludeArticleIds: List<String>): Flow<ApiState<HeaderGroup.LogoGroup>>
}
