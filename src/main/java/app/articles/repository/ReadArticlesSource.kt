/*
 * Declares a suspending lookup turning read article IDs into a flow of title-group API states.
 */
package app.articles.repository

import app.content.page.HeaderGroup
import app.content3.ApiState
import kotlinx.coroutines.flow.Flow

interface ReadArticlesSource {
    suspend fun getReadArticles(readArticleIds: List<String>): Flow<ApiState<HeaderGroup.TitleGroup>>
}
