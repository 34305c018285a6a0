/*
 * Keeps a capped record of read articles and exposes it as paged ReadArticle items flagged by
 * bookmark status. save converts domain info and inserts it. observeSaved combines a Room flow of
 * bookmarked read-article ids with a pager over the same read-articles source. count, deleteAll
 * and getLatestIds delegate to that source.
 */
package bookmarks

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.article.ReadArticle
import app.bookmarks.SavedArticleDataSource
import app.bookmarks.data.BookmarkDao
import app.bookmarks.data.BookmarkIdsCallable
import app.bookmarks.data.BookmarksDao
import app.bookmarks.data.BookmarksPagingSource
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReadArticle
import de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model.DbReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class ReadArticlesRepositoryImpl(
    private val readArticlesDao: BookmarksPagingSource,
    private val bookmarksDao: BookmarksDao
) : SavedArticleDataSource {

    override suspend fun save(savedArticleInfo: SavedArticleInfo) {
        // fromEntity can yield null, and then nothing is inserted and no error is raised.
        with(DbReadArticle) { savedArticleInfo.fromEntity() }?.let {
            // Stored list is capped at 250 entries
            readArticlesDao.insertCappedBookmark(it, 250)
        }
    }

    override fun observeSaved(): Flow<PagingData<ReadArticle>> {
        // The bookmarksDao passed to the constructor must be a BookmarkDao, otherwise this cast
        // throws ClassCastException.
        val bookmarkDao = bookmarksDao as BookmarkDao
        // Ids of read articles that are also bookmarked and not deleted
        val query = RoomSQLiteQuery.acquire(
            "SELECT id FROM bookmarks WHERE id IN (SELECT id FROM read_articles ) AND deleted IS NOT 1",
            0
        )
        // The flow runs the id query again whenever the bookmarks or read_articles table changes.
        // flatMapLatest then drops the running pager and builds a new one, so every isSaved flag
        // matches the latest id set.
        return CoroutinesRoom.createFlow(
            bookmarkDao.database,
            false,
            arrayOf("bookmarks", "read_articles"),
            BookmarkIdsCallable(bookmarkDao, query, 4)
        ).flatMapLatest { bookmarkedIds ->
            Pager(
                config = PagingConfig(pageSize = 50),
                pagingSourceFactory = { readArticlesDao.pagingSource() }
            ).flow.map { articlesPagingData ->
                articlesPagingData.map { reference ->
                    ReadArticle(
                        savedArticleInfo = reference.toEntity(),
                        isSaved = bookmarkedIds.contains(reference.id)
                    )
                }
            }
        }
    }

    /**
     * Counts the rows in the read-articles source and ignores bookmark status.
     */
    override suspend fun count(): Int =
        (readArticlesDao.count())

    /**
     * Clears only the read-articles store, and the bookmarks table is left untouched.
     */
    override suspend fun deleteAll() = readArticlesDao.deleteAll()

    /**
     * Newest first by addedAt. Only native references count. Duplicates are removed before the
     * limit is applied, so ids a, a, b, c (newest first) with limit 2 give a, b.
     */
    override suspend fun getLatestIds(limit: Int): List<String> =
        readArticlesDao.getBookmarks().asSequence()
            .sortedByDescending { it.addedAt }
            .map { it.reference }
            .filterIsInstance<DbReference.Native>()
            .mapNotNull { it.id }
            .distinct()
            .take(limit)
            .toList()
}
