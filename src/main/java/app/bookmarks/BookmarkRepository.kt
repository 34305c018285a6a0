/*
 * Declares the bookmark contract: suspending status lookups, flows telling whether an article or
 * id is bookmarked, paged and id-list flows of saved entries, and bulk import.
 */
package app.bookmarks

import androidx.paging.PagingData
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import kotlinx.coroutines.flow.Flow

interface BookmarkRepository {
    suspend fun findStatus(savedArticleInfo: SavedArticleInfo): BookmarkStatus

    fun observeBookmarked(savedArticleInfo: SavedArticleInfo): Flow<Boolean>

    fun observeBookmarkedById(id: String): Flow<Boolean>

    suspend fun importBookmarks(bookmarks: Map<String, ContentReference?>)

    fun observeAll(): Flow<PagingData<SavedArticleInfo>>

    fun observeIds(): Flow<List<String>>

    suspend fun getStatus(savedArticleInfo: SavedArticleInfo): BookmarkStatus

    /**
     * Result of both status lookups, so callers must handle UNDEFINED as well as the two plain
     * answers.
     */
    enum class BookmarkStatus {
        BOOKMARKED,
        NOT_BOOKMARKED,
        UNDEFINED,
    }
}
