/*
 * Stores and reads bookmarks through the DAO: it toggles or adds single bookmarks, reports whether
 * content is bookmarked as flows, pages stored rows as domain objects and applies imported
 * bookmark maps. The status methods read current presence before they write. Import reads the
 * affected rows in chunks, then passes the inserts and deletes to one replaceAll call.
 */
package bookmarks

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map
import app.bookmarks.data.BookmarksDao
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbBookmark
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReference
import app.bookmarks.BookmarkRepository
import app.bookmarks.BookmarkRepository.BookmarkStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class SavedArticlesRepositoryImpl(
    private val bookmarksDao: BookmarksDao
) : BookmarkRepository {

    /**
     * Takes one snapshot of the current presence, passes it to toDbBookmark, inserts the result
     * and returns the inverse: an already-bookmarked article yields NOT_BOOKMARKED. If the
     * conversion gives null, nothing is written and UNDEFINED is returned.
     */
    override suspend fun findStatus(savedArticleInfo: SavedArticleInfo): BookmarkStatus {
        val bookmarkStatus = observeBookmarked(savedArticleInfo).first()
        val dbBookmark = with(DbBookmark) { savedArticleInfo.toDbBookmark(true, bookmarkStatus) } ?: return BookmarkStatus.UNDEFINED

        bookmarksDao.insertBookmark(dbBookmark)
        return if (bookmarkStatus) BookmarkStatus.NOT_BOOKMARKED else BookmarkStatus.BOOKMARKED
    }

    /**
     * Unlike findStatus, this does not read presence first; any convertible article is inserted
     * and reported as BOOKMARKED.
     */
    override suspend fun getStatus(savedArticleInfo: SavedArticleInfo): BookmarkStatus {
        val dbBookmark = with(DbBookmark) { savedArticleInfo.toDbBookmark(false, false) } ?: return BookmarkStatus.UNDEFINED
        bookmarksDao.insertBookmark(dbBookmark)
        return BookmarkStatus.BOOKMARKED
    }

    override fun observeBookmarked(savedArticleInfo: SavedArticleInfo): Flow<Boolean> {
        // An article without a contentId is reported as not bookmarked, and the DAO is not
        // queried.
        return savedArticleInfo.reference.contentId?.let { bookmarksDao.existsById(it) } ?: flowOf(false)
    }

    override fun observeBookmarkedById(id: String): Flow<Boolean> {
        return bookmarksDao.existsById(id)
    }

    /**
     * Keys are stored bookmark ids; a null value marks a removal and a non-null reference marks a
     * migration. Example: {"a" to null, "b" to ref with contentId "c"} deletes rows a and b and
     * inserts a copy of b with id "c".
     */
    override suspend fun importBookmarks(bookmarks: Map<String, ContentReference?>) {
        val finalBookmarksToDelete = mutableListOf<DbBookmark>()
        val finalBookmarksToInsert = mutableListOf<DbBookmark>()

        // The method does following:
        //   1. It finds bookmarks & places them to [finalBookmarksToDelete]
        //   2. If [newReference] is present, then it updates bookmark to identify, where [id] is reference, and [reference] is DbReference.from(newReference).
        //      Then it places it to [finalBookmarksToInsert].

        // Operate with references
        val referencesToBookmarks = bookmarks
            .mapNotNull { if (it.value != null) it.key to it.value!! else null }
            .toMap()

        // Operate with IDs
        val idsToRemove = bookmarks
            .mapNotNull { if (it.value == null) it.key else null }
        // Ids are queried in chunks of 500, and first() takes a single snapshot of each query; ids
        // with no stored row add nothing.
        val bookmarksToRemove = idsToRemove
            .chunked(500)
            .map { ids -> bookmarksDao.queryByIds(ids).first() }
            .flatten()

        // Find bookmarks to convert
        val bookmarksByReferences = referencesToBookmarks.keys
            .chunked(500)
            .map { references -> bookmarksDao.queryByIds(references).first() }
            .flatten()

        finalBookmarksToDelete.addAll(bookmarksToRemove)
        // Migrated rows are deleted under their old id as well, since the copy is inserted under
        // the new one.
        finalBookmarksToDelete.addAll(bookmarksByReferences)

        // Here we actually handle converting of references to bookmarks
        val bookmarksToMigrate = bookmarksByReferences
            .mapNotNull {
                val newReference = referencesToBookmarks.getValue(it.id)
                // When the reference has no contentId, the old row is still deleted and nothing
                // replaces it.
                val newId = newReference.contentId ?: return@mapNotNull null
                it.copy(id = newId, reference = with(DbReference) { newReference.fromDomain() })
            }
        finalBookmarksToInsert.addAll(bookmarksToMigrate)

        bookmarksDao.replaceAll(finalBookmarksToInsert, finalBookmarksToDelete)
    }

    override fun observeAll(): Flow<PagingData<SavedArticleInfo>> {
        // The factory builds a new paging source each time the pager needs one.
        val pager = Pager(
            config = PagingConfig(pageSize = BOOKMARK_CACHE_SIZE),
            pagingSourceFactory = { createPagingSource(this) },
        )
        return pager.flow.map { pagingData -> pagingData.map { it.toDomain() } }
    }

    override fun observeIds(): Flow<List<String>> {
        return bookmarksDao.observeIds().map {
            it.map { it.id }
        }
    }

    companion object {
        private fun createPagingSource(repo: SavedArticlesRepositoryImpl): PagingSource<Int, DbBookmark> {
            return repo.bookmarksDao.buildBookmarksPagingSource()
        }

        private const val BOOKMARK_CACHE_SIZE = 50
    }
}
