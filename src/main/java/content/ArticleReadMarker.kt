/*
 * Suspending call that marks the given article ids read, emitting API states of a title group.
 */
package content

import app.content.page.HeaderGroup
import app.content3.ApiState
import kotlinx.coroutines.flow.Flow

interface ArticleReadMarker {
    suspend fun markArticlesRead(readArticleIds: List<String>): Flow<ApiState<HeaderGroup.TitleGroup>>
}
