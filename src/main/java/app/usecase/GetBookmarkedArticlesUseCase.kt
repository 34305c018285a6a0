/*
 * Streams bookmarked articles as paged teasers. Each PagingData the repository emits is converted
 * item by item with toTeaser, so paging stays intact while the item type changes.
 */
package app.usecase

import androidx.paging.PagingData
import androidx.paging.map
import app.bookmarks.BookmarkRepository
import app.teaser2.Teaser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import news.util.toTeaser

class GetBookmarkedArticlesUseCase(
    private val savedArticlesRepository: BookmarkRepository,
) {

    fun observeBookmarkedArticles(): Flow<PagingData<Teaser>> = savedArticlesRepository
        .observeAll()
        .map { articleFlow -> articleFlow.map { it.toTeaser() } }
}
