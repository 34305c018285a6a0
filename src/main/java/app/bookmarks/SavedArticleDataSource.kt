/*
 * Declares storage for saved articles: suspending save, count, delete-all and latest-ids lookups,
 * plus a paged flow of stored entries as ReadArticle.
 */
package app.bookmarks

import androidx.paging.PagingData
import app.article.ReadArticle
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import kotlinx.coroutines.flow.Flow

interface SavedArticleDataSource {
    suspend fun save(savedArticleInfo: SavedArticleInfo): Unit

    fun observeSaved(): Flow<PagingData<ReadArticle>>

    suspend fun count(): Int

    suspend fun deleteAll()

    suspend fun getLatestIds(limit: Int): List<String>
}
