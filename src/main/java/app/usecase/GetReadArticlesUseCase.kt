/*
 * Hands the data source's paged stream of read articles straight to callers, with no mapping or
 * filtering.
 */
package app.usecase

import androidx.paging.PagingData
import app.article.ReadArticle as ReadArticleState
import app.bookmarks.SavedArticleDataSource
import kotlinx.coroutines.flow.Flow

class GetReadArticlesUseCase(
    private val readArticlesRepository: SavedArticleDataSource,
) {

    fun observeReadArticles(): Flow<PagingData<ReadArticleState>> =
        readArticlesRepository.observeSaved()
}
